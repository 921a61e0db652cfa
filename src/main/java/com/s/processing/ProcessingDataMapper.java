/*
 * Builds the ProcessingData for a transaction. It keeps the transaction type configurations whose
 * type matches the transaction's type, then concatenates their combination configurations in
 * order. Separately, getUid caches the process uid and refreshes it on a fixed cycle of calls.
 */
package com.s.processing;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.pipeline.ContextMapper;
import com.s.pipeline.TransactionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProcessingDataMapper implements ContextMapper {
   public static int uid;
   public static int uidCalls;

   @Override
   public final Object map(TransactionContext context) {
      TransactionData transactionData = context.getTransactionData();
      Iterable<TransactionTypeConfiguration> transactionTypeConfigurations = context.getConfig()
            .getTransactionTypeConfigurations();

      // Configurations for the current transaction type
      Collection<TransactionTypeConfiguration> matching = new ArrayList<>();
      for (TransactionTypeConfiguration configuration : transactionTypeConfigurations) {
         if (configuration.getTransactionType() == context.getTransactionData().getType()) {
            matching.add(configuration);
         }
      }

      // With no matching configuration, the combination list is empty, not null.
      List<CombinationConfiguration> combinationConfigurations = new ArrayList<>();
      for (TransactionTypeConfiguration configuration : matching) {
         CollectionsKt.addAll(combinationConfigurations, configuration.getCombinationConfigurations());
      }

      return new ProcessingData(transactionData, combinationConfigurations);
   }

   public static int getUid() {
      int remainder = uidCalls % 9283368;
      uidCalls += 1;
      // Only a call that finds uidCalls divisible by 9283368 queries android.os.Process.myUid().
      // That is the first call (uidCalls 0), then call 9283369, then call 2*9283368+1, and so on.
      // Every other call returns the cached uid.
      return 0 != remainder ? uid : (uid = android.os.Process.myUid());
   }
}
