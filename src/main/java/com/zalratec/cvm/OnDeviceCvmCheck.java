package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmResults;
import com.s.tlv.InterchangeProfile;
import com.s.tlv.KernelConfiguration;

public final class OnDeviceCvmCheck implements com.s.assessment.Assessment {
   private com.sdk.kernel.OutcomeData connectionHolder;
   private com.s.values.ValueProvider resultSource;
   private com.s.values.ValueProvider cvmSource;
   private com.s.values.ValueProvider terminalDataSource;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public OnDeviceCvmCheck(Environment dataHolders) {
      this.connectionHolder = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).outcome;
      this.resultSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).cardData();
      this.cvmSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).transactionData();
      this.terminalDataSource = ((com.sdk.kernel.KernelData)dataHolders.kernelData()).terminalData();
   }

   @Override
   public final Object performAssessment() {
      return this.decideCvm();
   }

   /**
    * This returns TRUE and changes nothing unless on-device verification was performed and the
    * card supports it. In every other case it sets the CVM and returns FALSE.
    */
   private Boolean decideCvm() {
      try {
         CvmResults service = (CvmResults)this.terminalDataSource.get(40756);
         if(!this.isCvmSatisfied()) {
            return Boolean.TRUE;
         }

         // A match is recorded as confirmation-code verification. A mismatch falls back to no CVM,
         // which is still recorded as successful.
         if(this.matchesCardData()) {
            this.connectionHolder.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.CONFIRMATION_CODE_VERIFIED);
            service.record(CvmResults.Method.CDCVM, CvmResults.Result.SUCCESSFUL);
         } else {
            this.connectionHolder.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
            service.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.SUCCESSFUL);
         }

         return Boolean.FALSE;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Both conditions are required: a performed check on a card without on-device support still
    * counts as unsatisfied.
    */
   private boolean isCvmSatisfied() {
      try {
         KernelConfiguration cvmResult = (KernelConfiguration)this.cvmSource.get(14647579);
         InterchangeProfile result = (InterchangeProfile)this.resultSource.get(130);
         cvmResult.data().toHex();
         result.data().toHex();
         return cvmResult.wasPerformed() && result.supportsOnDeviceCvm();
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Only as many bytes as the first entry holds are compared, so the second entry must be at
    * least that long. Only a return of 1 from compareRegions counts as a match.
    */
   private boolean matchesCardData() {
      try {
         byte[] contactlessCvmType = this.cvmSource.get(40706).data().toByteArray();
         byte[] ndCvmType = this.cvmSource.get(14647590).data().toByteArray();
         com.s.bytes.ByteArray.fromBytes(contactlessCvmType).toHex();
         com.s.bytes.ByteArray.fromBytes(ndCvmType).toHex();
         int comparison = com.s.bytes.ByteArray.compare(contactlessCvmType, 0, ndCvmType, 0, contactlessCvmType.length);
         boolean matches;
         if(comparison == 1) {
            matches = true;
         } else {
            matches = false;
         }

         return matches;
      } catch (Throwable e) {
         throw e;
      }
   }
}
