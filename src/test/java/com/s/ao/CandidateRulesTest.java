/*
 * Tests the candidate-building steps one at a time. Each test builds a CandidateState from a
 * directory entry and a combination configuration, then runs one step against a recording Chain.
 * It then checks whether the step handed the state on or finished the chain, and checks any values
 * the step wrote. The run helper captures what proceed receives and sets finished, so every
 * assertion on finished must follow the run it refers to.
 */
package com.s.ao;

import com.gardatia.apdu.CardApplication;
import com.gardatia.apdu.DirectoryEntry;
import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class CandidateRulesTest {
    /**
     * Set only by the recording chain's finish and cleared at the start of each run, so it
     * describes the latest step alone.
     */
    private boolean finished;

    /**
     * The directory entry carries adfName as tag 4F, entryKernelId as tag 9F2A and label 56495341.
     * The configuration carries aid, kernelId and extended, which is the last
     * EntryPointConfigurationData argument. The candidate list starts empty.
     */
    private static CandidateState state(String adfName, String aid, String kernelId, String entryKernelId, Boolean extended) {
        DirectoryEntry entry = new DirectoryEntry(new Tlv("4F", adfName),
                new CardApplication(new Tlv("50", "56495341"), new Tlv("87")), new Tlv("9F2A", entryKernelId), new Tlv("9F29"), 0);
        CombinationConfiguration configuration = new CombinationConfiguration(aid, kernelId,
                new EntryPointConfigurationData(null, null, null, null, null, null, null, null, extended),
                true, false, true, false, null);
        return new CandidateState(configuration, entry, new ArrayList<>());
    }

    /** What the step hands on, or null when it finishes the chain. */
    private Object run(Step step, CandidateState state) {
        // A one-slot array because the anonymous Chain can only write to effectively final locals.
        // It stays null when the step calls finish instead of proceed.
        Object[] handedOn = new Object[1];
        finished = false;
        step.execute(new Chain() {
            public void proceed(Object payload) {
                handedOn[0] = payload;
            }

            public void finish() {
                finished = true;
            }
        }, state);
        return handedOn[0];
    }

    @Test
    public void aidCheckerAcceptsTheAidOrAnAllowedPrefix() {
        // With extended false the ADF name must equal the configured AID. The longer name ending
        // in 01 is dropped and finishes the chain.
        CandidateState exact = state("A0000000031010", "A0000000031010", "03", null, false);
        assertSame(exact, run(new AidChecker(), exact));
        assertNull(run(new AidChecker(), state("A000000003101001", "A0000000031010", "03", null, false)));
        assertEquals(true, finished);
        // With extended true the same longer name passes because the AID is its prefix. A name
        // with a different AID is still dropped.
        CandidateState prefix = state("A000000003101001", "A0000000031010", "03", null, true);
        assertSame(prefix, run(new AidChecker(), prefix));
        assertNull(run(new AidChecker(), state("A0000000041010", "A0000000031010", "03", null, true)));
    }

    @Test
    public void adfNameLengthStepDropsShortNames() {
        // A two-byte ADF name ends the chain, while the seven-byte name is handed on unchanged.
        assertNull(run(new AdfNameLengthStep(), state("A000", "A000", "03", null, false)));
        assertEquals(true, finished);
        CandidateState named = state("A0000000031010", "A0000000031010", "03", null, false);
        assertSame(named, run(new AdfNameLengthStep(), named));
    }

    @Test
    public void kernelIdentifierStepTakesTheEntryConfigurationOrAidAndDropsAnEmptyOne() {
        // The entry's 9F2A value of 03 wins over the configured 02. With no 9F2A the configured 02
        // is used.
        CandidateState fromEntry = state("A0000000031010", "A0000000031010", "02", "03", false);
        run(new KernelIdentifierStep(), fromEntry);
        assertEquals("03", fromEntry.candidateKernelId());
        CandidateState fromConfiguration = state("A0000000031010", "A0000000031010", "02", null, false);
        run(new KernelIdentifierStep(), fromConfiguration);
        assertEquals("02", fromConfiguration.candidateKernelId());
        // For a 9F2A of 0303 the test expects the candidate kernel ID to become the AID itself.
        CandidateState fromAid = state("A0000000031010", "A0000000031010", "02", "0303", false);
        run(new KernelIdentifierStep(), fromAid);
        assertEquals("A0000000031010", fromAid.candidateKernelId());
        // A 9F2A of 83 drops the candidate, so nothing is handed on and finished is set.
        assertNull(run(new KernelIdentifierStep(), state("A0000000031010", "A0000000031010", "02", "83", false)));
        assertEquals(true, finished);
    }

    @Test
    public void entryPointModelBuilderAppendsTheCandidate() {
        CandidateState state = state("A0000000031010", "A0000000031010", "03", null, false);
        // The builder returns null because it finishes instead of proceeding. Its result is the
        // one EntryPointCandidate it appends to the state's list.
        assertNull(run(new EntryPointModelBuilder(), state));
        List<EntryPointCandidate> candidates = state.candidates;
        assertEquals(1, candidates.size());
        EntryPointCandidate candidate = candidates.get(0);
        assertEquals("A0000000031010", candidate.getAdfName());
        assertEquals("VISA", candidate.getApplicationLabel());
        // The ADF value is the hex name converted to seven raw bytes.
        assertArrayEquals(new byte[]{(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10}, candidate.getAdfValue());
        assertEquals(false, candidate.getExtendedSelectionUsed());
        // Both flags come out true, in line with the two true booleans that state passes to
        // CombinationConfiguration.
        assertEquals(true, candidate.getDeferredAuthorizationSupported());
        assertEquals(true, candidate.getExtendedLoggingSupported());
        assertEquals(List.of(), candidate.getDataContainerReadList());
    }
}
