package com.s.processing;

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
      Iterable<TransactionTypeConfiguration> transactionTypeConfigurations = (Iterable) context.getConfig()
            .getTransactionTypeConfigurations();

      // Configurations for the current transaction type
      Collection matching = new ArrayList<>();
      for (TransactionTypeConfiguration configuration : transactionTypeConfigurations) {
         if (configuration.getTransactionType() == context.getTransactionData().getType()) {
            matching.add(configuration);
         }
      }

      Collection combinationConfigurations = new ArrayList<>();
      for (TransactionTypeConfiguration configuration : (Iterable<TransactionTypeConfiguration>) matching) {
         CollectionsKt.addAll(combinationConfigurations, (Iterable) configuration.getCombinationConfigurations());
      }

      return new ProcessingData(transactionData, (List) combinationConfigurations);
   }

   public static int getUid() {
      int val = uidCalls;
      int remainder = val % 9283368;
      uidCalls += 1;
      return 0 != remainder ? uid : (uid = android.os.Process.myUid());
   }
}
