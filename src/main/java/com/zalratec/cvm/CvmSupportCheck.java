/*
 * Settles the CVM as none when the card's interchange profile, under card key 130, says cardholder
 * verification is not supported. It then sets NO_CVM, records NO_CVM_REQUIRED with an UNKNOWN
 * result and returns FALSE. Otherwise it returns TRUE and leaves the outcome alone. Unlike
 * CvmListPresenceCheck, it does not touch the verification results.
 */
package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmResults;
import com.s.tlv.InterchangeProfile;

public final class CvmSupportCheck implements com.s.assessment.Assessment {
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider terminalDataSource;
   private final com.sdk.kernel.OutcomeData outcome;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmSupportCheck(Environment environment) {
      this.outcome = ((com.sdk.kernel.KernelData)environment.kernelData()).outcome;
      this.cardDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).cardData();
      this.terminalDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).terminalData();
   }

   @Override
   public final Object performAssessment() {
      return this.performNoCvmCheck();
   }

   private Boolean performNoCvmCheck() {
      try {
         CvmResults cvmResults = (CvmResults)this.terminalDataSource.get(40756);
         // The profile must be present: it is used without a null check, so its absence ends the
         // assessment with a NullPointerException.
         InterchangeProfile interchangeProfile = (InterchangeProfile)this.cardDataSource.get(130);
         interchangeProfile.data().toHex();
         if(!interchangeProfile.supportsCardholderVerification()) {
            this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
            cvmResults.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.UNKNOWN);
            return Boolean.FALSE;
         }

         return Boolean.TRUE;
      } catch (Throwable e) {
         throw e;
      }
   }
}
