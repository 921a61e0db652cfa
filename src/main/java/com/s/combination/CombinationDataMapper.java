package com.s.combination;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters;
import com.sdk.combination.CombinationSelection;
import com.s.pipeline.ContextMapper;
import com.s.pipeline.TransactionContext;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CombinationDataMapper implements ContextMapper {
   @Override
   public final Object map(TransactionContext eventData) {
      List<Pair<CombinationConfiguration, ProcessingParameters>> gpoData;
      lookup: {
         ProcessingData terminalData = eventData.processingState().processingData;
         if (terminalData != null) {
            gpoData = terminalData.combinations;
            if (gpoData != null) {
               break lookup;
            }
         }

         gpoData = CollectionsKt.emptyList();
      }

      return new CombinationSelection(gpoData);
   }
}
