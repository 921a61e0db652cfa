package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmResults;
import com.s.tlv.InterchangeProfile;

public final class CvmSupportCheck implements com.s.assessment.Assessment {
   private com.s.values.ValueProvider resultSource;
   private com.s.values.ValueProvider terminalDataSource;
   private final com.sdk.kernel.OutcomeData connectionHolder;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmSupportCheck(Environment dataHolders) {
      this.connectionHolder = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).outcome;
      this.resultSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).cardData();
      this.terminalDataSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).terminalData();
   }

   @Override
   public final Object performAssessment() {
      return this.performNoCvmCheck();
   }

   /**
    * If the card's interchange profile does not claim cardholder verification support, this sets
    * no CVM, records it with an unknown result and returns FALSE. Otherwise the outcome is left
    * untouched and TRUE is returned.
    */
   private Boolean performNoCvmCheck() {
      try {
         CvmResults service = (CvmResults)this.terminalDataSource.get(40756);
         InterchangeProfile result = (InterchangeProfile)this.resultSource.get(130);
         result.data().toHex();
         if(!result.supportsCardholderVerification()) {
            this.connectionHolder.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
            service.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.UNKNOWN);
            return Boolean.FALSE;
         }

         return Boolean.TRUE;
      } catch (Throwable e) {
         throw e;
      }
   }
}
