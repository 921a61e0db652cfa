/*
 * Decides the CVM on the device side when both the kernel configuration under transaction key
 * 14647579 and the card's interchange profile under key 130 allow on-device verification. In that
 * case it compares the transaction values under keys 40706 and 14647590. It then records either a
 * successful device-confirmed CVM or a successful no-CVM, and returns FALSE. When either side
 * lacks support, it returns TRUE with nothing recorded.
 */
package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmResults;
import com.s.tlv.InterchangeProfile;
import com.s.tlv.KernelConfiguration;

public final class OnDeviceCvmCheck implements com.s.assessment.Assessment {
   private com.sdk.kernel.OutcomeData outcome;
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider transactionDataSource;
   private com.s.values.ValueProvider terminalDataSource;
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public OnDeviceCvmCheck(Environment environment) {
      this.outcome = ((com.sdk.kernel.KernelData)environment.kernelData()).outcome;
      this.cardDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).cardData();
      this.transactionDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).transactionData();
      this.terminalDataSource = ((com.sdk.kernel.KernelData)environment.kernelData()).terminalData();
   }

   @Override
   public final Object performAssessment() {
      return this.decideCvm();
   }

   private Boolean decideCvm() {
      try {
         CvmResults cvmResults = (CvmResults)this.terminalDataSource.get(40756);
         // When on-device verification is not allowed on both sides, the outcome and the CVM
         // results stay untouched.
         if(!this.isCvmSatisfied()) {
            return Boolean.TRUE;
         }

         if(this.matchesCardData()) {
            this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.CONFIRMATION_CODE_VERIFIED);
            cvmResults.record(CvmResults.Method.CDCVM, CvmResults.Result.SUCCESSFUL);
         } else {
            this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
            // Even this no-CVM branch records SUCCESSFUL, unlike CvmListPresenceCheck and
            // CvmSupportCheck, which record UNKNOWN.
            cvmResults.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.SUCCESSFUL);
         }

         return Boolean.FALSE;
      } catch (Throwable e) {
         throw e;
      }
   }

   private boolean isCvmSatisfied() {
      try {
         KernelConfiguration kernelConfiguration = (KernelConfiguration)this.transactionDataSource.get(14647579);
         InterchangeProfile interchangeProfile = (InterchangeProfile)this.cardDataSource.get(130);
         kernelConfiguration.data().toHex();
         interchangeProfile.data().toHex();
         // Both the configuration and the profile must be present, since each is dereferenced
         // without a guard.
         return kernelConfiguration.isOnDeviceCvmSupported() && interchangeProfile.supportsOnDeviceCvm();
      } catch (Throwable e) {
         throw e;
      }
   }

   private boolean matchesCardData() {
      try {
         byte[] contactlessCvmType = this.transactionDataSource.get(40706).data().toByteArray();
         byte[] ndCvmType = this.transactionDataSource.get(14647590).data().toByteArray();
         com.s.bytes.ByteArray.fromBytes(contactlessCvmType).toHex();
         com.s.bytes.ByteArray.fromBytes(ndCvmType).toHex();
         // Compares contactlessCvmType.length bytes from the start of each array. Only a result of
         // exactly 1 counts as a match, so zero, a negative value or any other positive value
         // leads to the NO_CVM branch.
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
