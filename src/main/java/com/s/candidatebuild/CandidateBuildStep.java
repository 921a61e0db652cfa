/*
 * Gathers the card's PPSE directory entries and tries each one against every combination to build
 * the entry point's candidate list. Each pair goes through its own five-step chain on a new
 * CandidateState, and all the states share one list, so the chains are what fill it. Once every
 * pair has run, the list is stored in the transaction's entry point data. A missing, failed or
 * incomplete PPSE answer gives no entries, so an empty list is stored.
 */
package com.s.candidatebuild;

import com.gardatia.apdu.DirectoryEntry;
import com.gardatia.apdu.FciTemplate;
import com.gardatia.content.ApduContent;
import com.gardatia.parser.FciTemplateParser;
import com.gardatia.selectresponse.SelectResponseContent;
import com.s.ao.AdfNameLengthStep;
import com.s.ao.AidChecker;
import com.s.ao.EntryPointModelBuilder;
import com.s.ao.KernelChecker;
import com.s.ao.KernelIdentifierStep;
import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;
import com.s.model.IssuerDiscretionaryData;
import com.s.parsing.ApplicationDirectoryParser;
import com.s.parsing.FciDiscretionaryDataParser;
import com.s.parsing.SelectResponseParser;
import com.s.pipeline.StepChain;
import com.sdk.combination.CombinationSelection;
import com.sdk.ppse.PpseResponse;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Candidate building (EMV Book B 3.3.2.5): each directory entry of the card's PPSE answer meets
 * each combination, through the ADF name, AID, kernel ID and kernel checks; those that pass make
 * the entry point's candidate list, in that order.
 */
public final class CandidateBuildStep implements Step {
    @Override
    public void execute(Chain chain, Object payload) {
        // The payload must be a CombinationSelection, or the cast throws ClassCastException.
        CombinationSelection selection = (CombinationSelection) payload;
        // Every CandidateState gets this same list, so accepted candidates follow entry order
        // first and combination order second. For example, 2 entries and 3 combinations run 6
        // chains: entry 1 with combinations 1 to 3, then entry 2 with combinations 1 to 3.
        List<EntryPointCandidate> candidates = new ArrayList<>();
        for (DirectoryEntry entry : directoryEntries(selection.getPpseResponse())) {
            for (Pair<CombinationConfiguration, ProcessingParameters> combination : selection.getCombinations()) {
                // A fresh chain and state for each pair means the only thing carried from one pair
                // to the next is the shared list. Only the configuration half of the pair reaches
                // the state.
                new StepChain<>().then(new AdfNameLengthStep()).then(new AidChecker()).then(new KernelIdentifierStep())
                        .then(new KernelChecker()).then(new EntryPointModelBuilder())
                        .proceed(new CandidateState(combination.getFirst(), entry, candidates));
            }
        }
        // The chain must be a StepChain for this cast. The new list replaces any earlier one, and
        // the iterator is set to null along with it.
        EntryPointData entryPointData = ((StepChain<?>) chain).context().processingData().entryPointData;
        entryPointData.candidates = candidates;
        entryPointData.candidateIterator = null;
    }

    private static List<DirectoryEntry> directoryEntries(PpseResponse ppse) {
        // With no PPSE answer, or an unsuccessful one, the loops run zero times and an empty
        // candidate list is stored.
        if (ppse == null || !ppse.isSuccessful()) {
            return Collections.emptyList();
        }
        // The parsers nest in the order SELECT response, FCI template, FCI discretionary data,
        // application directory. The response content must be ApduContent.
        SelectResponseContent content = (SelectResponseContent) new SelectResponseParser(new FciTemplateParser<>(
                new FciDiscretionaryDataParser(new ApplicationDirectoryParser()))).parseContent(((ApduContent) ppse.getContent()).getData());
        FciTemplate<?> fci = content.getFciTemplate();
        // Any level of the template may be absent. Each null falls through to the empty list
        // rather than throwing.
        IssuerDiscretionaryData data = fci == null ? null : (IssuerDiscretionaryData) fci.getFciProprietaryTemplate();
        List<DirectoryEntry> entries = data == null || data.getFciIssuerData() == null ? null : data.getFciIssuerData().getDirectoryEntries();
        return entries == null ? Collections.emptyList() : entries;
    }
}
