package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmList;
import com.s.emv.PaymentData;

import java.util.Optional;

public final class CvmListFormatCheck implements com.s.assessment.Assessment {
   private final com.sdk.kernel.OutcomeData connectionHolder;
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider paymentSource;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmListFormatCheck(Environment dataHolders) {
      this.connectionHolder = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).outcome;
      this.cardDataSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).cardData();
      this.paymentSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).transactionData();
   }

   @Override
   public final Object performAssessment() {
      return this.buildCardDataError();
   }

   /**
    * An empty Optional means no error. A list that is not well formed ends in a card data error
    * outcome.
    */
   private Optional<PaymentData> buildCardDataError() {
      try {
         if(!((CvmList)this.cardDataSource.get(142)).isWellFormed()) {
            com.s.bytes.ByteArray cardData = this.paymentSource.get(14647597).data();
            // The error outcome is prepared before the data record is added. The outcome is built
            // last so that it carries that record.
            this.connectionHolder.prepareErrorOutcome();
            this.connectionHolder.dataRecord.add(cardData);
            return Optional.of(this.connectionHolder.buildOutcome(com.zaldanix.outcome.L2Error.CARD_DATA_ERROR));
         } else {
            return Optional.empty();
         }
      } catch (Throwable e) {
         throw e;
      }
   }
}
