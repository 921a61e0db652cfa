/*
 * Settles the CVM as none when the card supplied no value under key 142. It sets NO_CVM on the
 * outcome, records NO_CVM_REQUIRED with an UNKNOWN result, marks verification data as missing and
 * returns FALSE. With the value present it returns TRUE and changes nothing. A static helper also
 * hands out a cached process start time.
 */
package com.zalratec.cvm;

import android.os.Process;

import com.s.environment.Environment;
import com.zalratec.tags.CvmResults;
import com.s.tlv.VerificationResults;

public final class CvmListPresenceCheck implements com.s.assessment.Assessment {
   private com.sdk.kernel.OutcomeData outcome;
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider terminalDataSource;
   /**
    * Static, so one counter and one cached time serve every caller of nextStamp across all
    * instances.
    */
   public static int counter = 0;
   public static int startTime = 0;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmListPresenceCheck(Environment environment) {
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
         // Both result objects are fetched up front, but they are used only on the missing-list
         // path.
         CvmResults cvmResults = (CvmResults)this.terminalDataSource.get(40756);
         VerificationResults verificationResults = (VerificationResults)this.terminalDataSource.get(149);
         if(this.cardDataSource.get(142) == null) {
            this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
            cvmResults.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.UNKNOWN);
            verificationResults.markDataMissing();
            return Boolean.FALSE;
         }

         return Boolean.TRUE;
      } catch (Throwable e) {
         throw e;
      }
   }

   // Returns the cached process start time, refreshing it on every 8167616th call
   public static int nextStamp() {
      int mod = counter % 8167616;
      ++counter;
      // Because counter starts at 0, the very first call reads the start time. The int cast keeps
      // only the low 32 bits of the long millisecond value.
      return mod != 0?startTime:(startTime = (int)Process.getStartElapsedRealtime());
   }
}
