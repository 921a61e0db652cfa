/*
 * Wraps one two-byte rule of a CVM list and answers questions about it from the kernel's card,
 * terminal and transaction data. evaluateRule uses the condition byte to decide whether the rule
 * applies to this transaction. The method-code predicates and requiresCardCvm classify the rule's
 * low six bits and check them against the capabilities object under terminal key 40755. Amount
 * conditions combine an equality test between two stored values with a below or above comparison
 * against the list's X or Y amount. TransactionFlow builds one instance per rule and queries it.
 */
package com.zalratec.cvm;

import com.zalratec.tags.AmountAuthorised;
import com.zalratec.tags.CvmList;
import com.s.emv.TlvElement;
import com.sdk.tlv.CapabilitiesTlv;
import com.s.emv.TransactionTypeChecker;

public final class CvmRule {
   // First byte of the rule: the CVM method code in its low six bits
   byte cvmCode;
   // Second byte of the rule: the condition under which the rule applies
   byte cvmFlag;
   private com.s.values.ValueProvider transactionDataSource;
   private com.s.values.ValueProvider cardDataSource;
   private com.s.values.ValueProvider terminalDataSource;
   /**
    * Each method code a rule may carry once the top two bits are masked off; any other code counts
    * as unrecognised.
    */
   private static final byte[] knownCvmCodes = new byte[]{(byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)30, (byte)31};
   private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

   public CvmRule(com.s.bytes.ByteArray cvmRule, com.sdk.kernel.KernelData kernelData) {
      this.cvmCode = cvmRule.byteAt(0);
      this.cvmFlag = cvmRule.byteAt(1);
      this.transactionDataSource = kernelData.transactionData();
      this.cardDataSource = kernelData.cardData();
      this.terminalDataSource = kernelData.terminalData();
   }

   // Tells whether the rule's condition applies to the current transaction
   public final boolean evaluateRule() {
      TransactionTypeChecker transactionTypeChecker = (TransactionTypeChecker)this.transactionDataSource.get(156);
      CvmList cvmList = (CvmList)this.cardDataSource.get(142);

      try {
         // Flag 0 breaks out to the final return true, so such a rule always applies. Flags 1, 4
         // and 5 test a single transaction type, 2 requires none of those three types, 3 asks
         // whether the method is supported, and 6 to 9 compare amounts. Flags above 9, and
         // negative ones from the signed byte, never apply.
         switch(this.cvmFlag) {
            case 0:
               break;
            case 1:
               return transactionTypeChecker == null?false:transactionTypeChecker.isUnattendedCash();
            case 2:
               return transactionTypeChecker != null && !transactionTypeChecker.isUnattendedCash() && !transactionTypeChecker.isCashDisbursementType() && !transactionTypeChecker.isPurchaseWithCashback();
            case 3:
               return this.checkCvmOnCard();
            case 4:
               return transactionTypeChecker == null?false:transactionTypeChecker.isCashDisbursementType();
            case 5:
               return transactionTypeChecker == null?false:transactionTypeChecker.isPurchaseWithCashback();
            case 6:
               // Flags 6 and 7 test the authorised amount below (-1) or above (1) the list's X
               // amount, and 8 and 9 do the same against Y. For example, flag 7 applies when the
               // parsed amount is 1000 and X converts to 500. The CvmList must be present once
               // amountMatchesExpected holds, because only then is it dereferenced.
               return this.amountMatchesExpected() && this.compareAmount(-1, cvmList.amountX());
            case 7:
               return this.amountMatchesExpected() && this.compareAmount(1, cvmList.amountX());
            case 8:
               return this.amountMatchesExpected() && this.compareAmount(-1, cvmList.amountY());
            case 9:
               return this.amountMatchesExpected() && this.compareAmount(1, cvmList.amountY());
            default:
               return false;
         }

         return true;
      } catch (Throwable e) {
         throw e;
      }
   }

   public final boolean isKnownCvmCode() {
      byte code = (byte)(this.cvmCode & 63);
      for (byte knownCode : knownCvmCodes) {
         if (knownCode == code) {
            return true;
         }
      }

      return false;
   }

   public final boolean requiresCardCvm() {
      try {
         boolean result;
         // Reduces to checkCvmOnCard() && !isNoCvm(): the single | evaluates both calls, and the
         // outer ^ true negates the result. A code 0 rule therefore never qualifies, and neither
         // does a method the capabilities object does not support.
         if((this.checkCvmOnCard() ^ true | this.isNoCvm()) ^ true) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Like the three predicates below, it compares the masked method code with one value: 30 here,
    * 31 for isNoCvmFallback, 2 for isOnlinePin and 0 for isNoCvm. Bits 6 and 7 of the code byte
    * are ignored.
    */
   public final boolean isObtainSignature() {
      try {
         boolean result;
         if((this.cvmCode & 63) == 30) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   public final boolean isNoCvmFallback() {
      try {
         boolean result;
         if((this.cvmCode & 63) == 31) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   public final boolean isOnlinePin() {
      try {
         boolean result;
         if((this.cvmCode & 63) == 2) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   public final boolean isNoCvm() {
      try {
         boolean result;
         if((this.cvmCode & 63) == 0) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   private boolean checkCvmOnCard() {
      try {
         CapabilitiesTlv cvmData = (CapabilitiesTlv)this.terminalDataSource.get(40755);
         // Without the capabilities object no method counts as supported, so both requiresCardCvm
         // and flag 3 yield false.
         if(cvmData == null) {
            return false;
         }

         byte code = (byte)(this.cvmCode & 63);
         boolean result;
         switch(code) {
            // Code 0 breaks to the final return true. Codes 3 and 5 need signature support on top
            // of their PIN kind, and codes outside the known table return false.
            case 0:
               break;
            case 1:
               return cvmData.supportsPlaintextPin();
            case 2:
               return cvmData.supportsOnlinePin();
            case 3:
               if(cvmData.supportsPlaintextPin()) {
                  result = cvmData.supportsSignature();
               } else {
                  result = false;
               }

               return result;
            case 4:
               return cvmData.supportsEncipheredPin();
            case 5:
               if(cvmData.supportsEncipheredPin()) {
                  result = cvmData.supportsSignature();
               } else {
                  result = false;
               }

               return result;
            case 30:
               return cvmData.supportsSignature();
            case 31:
               return cvmData.supportsNoCvm();
            default:
               return false;
         }
      } catch (Throwable e) {
         throw e;
      }

      return true;
   }

   public final boolean isInRangeZeroToSeven() {
      try {
         // hasBit is called with 0 and 7 on a one-byte array built from the raw code byte.
         // TransactionFlow stops at the current rule when this is false.
         return com.s.bytes.ByteArray.fromByte(this.cvmCode).hasBit(0, 7);
      } catch (Throwable e) {
         throw e;
      }
   }

   private boolean compareAmount(int comparisonType, com.s.bytes.ByteArray otherAmount) {
      try {
         AmountAuthorised bdAmountData = (AmountAuthorised)this.transactionDataSource.get(40706);
         if(bdAmountData == null) {
            return false;
         } else {
            // The amount's hex text is parsed as a base-10 number, so digit pairs read as decimal:
            // if toHex renders bytes 00 00 01 50 as 00000150, the value is 150. Any A to F digit,
            // or a value past Integer.MAX_VALUE, throws NumberFormatException, which the catch
            // below turns into false.
            long baseAmount = (long)Integer.parseInt(bdAmountData.data().toHex(), 10);
            long otherAmountLong = com.s.bytes.ByteArray.toLong(otherAmount.toByteArray());
            if(comparisonType == 1) {
               if(baseAmount > otherAmountLong) {
                  return true;
               }
            } else if(comparisonType == -1 && baseAmount < otherAmountLong) {
               return true;
            }

            return false;
         }
      } catch (Exception e) {
         return false;
      } catch (Throwable e) {
         throw e;
      }
   }

   private boolean amountMatchesExpected() {
      try {
         TlvElement networkAmountData = this.transactionDataSource.get(24362);
         TlvElement bdAmountData = this.cardDataSource.get(40770);
         // If either stored value is missing, no amount condition can apply.
         if(networkAmountData == null) {
            return false;
         } else if(bdAmountData == null) {
            return false;
         } else {
            networkAmountData.data().toHex();
            bdAmountData.data().toHex();
            // The transaction value under key 24362 and the card value under key 40770 must have
            // equal content.
            return networkAmountData.data().contentEquals(bdAmountData.data());
         }
      } catch (Throwable e) {
         throw e;
      }
   }
}
