package com.s.candidate;

import com.gardatia.apdu.DirectoryEntry;
import com.s.bytes.ByteArray;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * One directory entry of the card's PPSE matched against one combination while the entry point
 * builds its candidate list. For the candidate rules, candidateAid() is the ADF name,
 * candidateKernelId() the requested kernel ID, allowsPartialMatch() the combination's extended
 * selection support.
 */
public final class CandidateState {
    public final CombinationConfiguration configuration;
    public final DirectoryEntry directoryEntry;
    /** The candidate list that an accepted entry is added to. */
    public final List<EntryPointCandidate> candidates;
    /** The requested kernel ID, once worked out. */
    public ByteArray kernelId;

    public CandidateState(CombinationConfiguration configuration, DirectoryEntry directoryEntry,
            List<EntryPointCandidate> candidates) {
        this.configuration = configuration;
        this.directoryEntry = directoryEntry;
        this.candidates = candidates;
    }

    /** The ADF name (4F) as hex; empty without one. */
    public String adfName() {
        byte[] name = directoryEntry.getAdfName().getContent();
        return name == null ? "" : ByteArray.fromBytes(name).toHex();
    }

    /** The application label (50) as text, or null. */
    public String applicationLabel() {
        byte[] label = directoryEntry.getCardApplication().getApplicationLabel().getContent();
        return label == null ? null : new String(label, StandardCharsets.US_ASCII);
    }

    public boolean isExtendedSelectionAllowed() {
        return Boolean.TRUE.equals(configuration.getExtendedSelectionSupportFlag());
    }

    public String candidateAid() {
        return adfName();
    }

    public String candidateKernelId() {
        return kernelId == null ? null : kernelId.toHex();
    }

    public boolean allowsPartialMatch() {
        return isExtendedSelectionAllowed();
    }
}
