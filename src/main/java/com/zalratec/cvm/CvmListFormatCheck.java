/*
 * Rejects a card whose CVM list is malformed: when the CvmList under card key 142 reports it is
 * not well formed, the outcome shared through the kernel data becomes a CARD_DATA_ERROR outcome
 * and is returned. Otherwise an empty Optional comes back.
 */
package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmList;
import com.s.emv.PaymentData;

import java.util.Optional;

public final class CvmListFormatCheck implements com.s.assessment.Assessment {
   private final com.sdk.kernel.OutcomeData outcome;
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider transactionDataSource;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmListFormatCheck(Environment environment) {
      this.outcome = ((com.sdk.kernel.KernelData)environment.kernelData()).outcome;
      this.cardDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).cardData();
      this.transactionDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).transactionData();
   }

   @Override
   public final Object performAssessment() {
      return this.buildCardDataError();
   }

   private Optional<PaymentData> buildCardDataError() {
      try {
         // The value under key 142 must be present, because it is cast and called without a null
         // check.
         if(!((CvmList)this.cardDataSource.get(142)).isWellFormed()) {
            // The transaction value under key 14647597 is appended to the outcome's data record,
            // so it is part of the error outcome built below.
            com.s.bytes.ByteArray cardData = this.transactionDataSource.get(14647597).data();
            this.outcome.prepareErrorOutcome();
            this.outcome.dataRecord.add(cardData);
            return Optional.of(this.outcome.buildOutcome(com.zaldanix.outcome.L2Error.CARD_DATA_ERROR));
         } else {
            // Empty means the list passed and the outcome was not touched.
            return Optional.empty();
         }
      } catch (Throwable e) {
         throw e;
      }
   }
}
