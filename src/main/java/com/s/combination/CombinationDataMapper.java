/*
 * Maps a transaction context to a CombinationSelection built from the combinations held in its
 * processing data.
 */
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
   public final Object map(TransactionContext context) {
      List<Pair<CombinationConfiguration, ProcessingParameters>> combinations;
      // Breaking out of the block early keeps the list that was found. The code falls through when
      // the processing data or its combinations is null, and then uses an empty list, so the
      // selection is never built from null.
      lookup: {
         ProcessingData processingData = context.processingState().processingData;
         if (processingData != null) {
            combinations = processingData.combinations;
            if (combinations != null) {
               break lookup;
            }
         }

         combinations = CollectionsKt.emptyList();
      }

      return new CombinationSelection(combinations);
   }
}
