package com.s.ao;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;
import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EntryPointModelBuilder implements Step {
   @Override
   public final void execute(Chain context, Object payload) {
      CandidateState eventData = (CandidateState)payload;
      byte[] content;
      List dataContainerReadList;
      EntryPointCandidate element = new EntryPointCandidate(
         eventData.adfName(),
         eventData.configuration.getApplicationIdentifier(),
         eventData.applicationLabel(),
         eventData.directoryEntry.getAdfName().getContent(),
         Boolean.valueOf((content = eventData.directoryEntry.getExtendedSelection().getContent()) != null
            && content.length != 0 && eventData.isExtendedSelectionAllowed()),
         eventData.directoryEntry.getExtendedSelection(),
         eventData.configuration.getDeferredAuthorizationSupported(),
         eventData.configuration.getDataStorageSupported(),
         eventData.configuration.getExtendedLoggingSupported(),
         eventData.configuration.getTearingRecoverySupported(),
         (dataContainerReadList = eventData.configuration.getDataContainerReadList()) == null
            ? CollectionsKt.emptyList() : dataContainerReadList
      );
      eventData.candidates.add(element);
      context.finish();
   }
}
