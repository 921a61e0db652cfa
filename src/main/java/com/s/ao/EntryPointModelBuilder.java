/*
 * Final chain step that turns a candidate's configuration and directory entry into one
 * EntryPointCandidate and appends it to the candidate's shared candidates list.
 */
package com.s.ao;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;
import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EntryPointModelBuilder implements Step {
   @Override
   public final void execute(Chain chain, Object payload) {
      CandidateState candidate = (CandidateState)payload;
      byte[] content;
      List dataContainerReadList;
      // Extended selection is flagged only when the entry's extended-selection content is non-null
      // and non-empty and the candidate allows it. A null data container read list becomes an
      // empty list, so the model never holds null there.
      EntryPointCandidate element = new EntryPointCandidate(
         candidate.adfName(),
         candidate.configuration.getApplicationIdentifier(),
         candidate.applicationLabel(),
         candidate.directoryEntry.getAdfName().getContent(),
         Boolean.valueOf((content = candidate.directoryEntry.getExtendedSelection().getContent()) != null
            && content.length != 0 && candidate.isExtendedSelectionAllowed()),
         candidate.directoryEntry.getExtendedSelection(),
         candidate.configuration.getDeferredAuthorizationSupported(),
         candidate.configuration.getDataStorageSupported(),
         candidate.configuration.getExtendedLoggingSupported(),
         candidate.configuration.getTearingRecoverySupported(),
         (dataContainerReadList = candidate.configuration.getDataContainerReadList()) == null
            ? CollectionsKt.emptyList() : dataContainerReadList
      );
      candidate.candidates.add(element);
      // Finishing here, rather than proceeding, makes this the last step of any chain it is placed
      // in.
      chain.finish();
   }
}
