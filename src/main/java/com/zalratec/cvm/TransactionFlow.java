/*
 * Walks the card's CVM list, under card key 142, rule by rule and settles the transaction's CVM.
 * Each rule becomes a CvmRule. The first rule whose condition applies and whose method is
 * supported sets the CVM type on the shared outcome and writes its own code, flag and result into
 * the CVM results. An applying rule that cannot be used ends the walk with a failure, unless
 * isInRangeZeroToSeven holds and more rules follow. Running out of rules after one that does not
 * apply also records a failure. runTransaction returns TRUE whenever it completes.
 */
package com.zalratec.cvm;

import com.s.environment.Environment;
import com.zalratec.tags.CvmList;
import com.zalratec.tags.CvmResults;
import com.s.tlv.VerificationResults;

public final class TransactionFlow implements com.s.assessment.Assessment {
    private final com.sdk.kernel.OutcomeData outcome;
    private com.sdk.kernel.KernelData kernelData;
    private com.s.values.ValueProvider cardDataSource;
    private com.s.values.ValueProvider terminalDataSource;

    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core",
            this.getClass().getSimpleName(), "3.0.6");

    public TransactionFlow(Environment environment) {
        this.kernelData = (com.sdk.kernel.KernelData) environment.kernelData();
        this.outcome = ((com.sdk.kernel.KernelData) environment.kernelData()).outcome;
        this.cardDataSource = ((com.sdk.kernel.KernelData) environment.kernelData()).cardData();
        this.terminalDataSource = ((com.sdk.kernel.KernelData) environment.kernelData()).terminalData();
    }

    @Override
    public final Object performAssessment() {
        return this.runTransaction();
    }

    private Boolean runTransaction() {
        try {
            CvmResults cvmResults = (CvmResults) this.terminalDataSource.get(40756);
            VerificationResults verificationResults = (VerificationResults) this.terminalDataSource.get(149);
            // The list must be present, since it is used without a guard. An empty list leaves
            // through the first break below with nothing recorded.
            CvmList supportedCvms = (CvmList) this.cardDataSource.get(142);
            supportedCvms.data().toHex();

            processing:
            while (true) {
                while (true) {
                    if (!supportedCvms.hasNextRule()) {
                        break processing;
                    }

                    CvmRule rule = new CvmRule(supportedCvms.nextRule(), this.kernelData);
                    if (rule.evaluateRule()) {
                        if (rule.isKnownCvmCode()) {
                            // True only for a method that checkCvmOnCard supports, other than code
                            // 0.
                            if (rule.requiresCardCvm()) {
                                CvmResults.Result outcomeState;
                                if (rule.isOnlinePin()) {
                                    this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.ONLINE_PIN);
                                    outcomeState = CvmResults.Result.UNKNOWN;
                                    verificationResults.markOnlinePinEntered();
                                } else if (rule.isObtainSignature()) {
                                    this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.OBTAIN_SIGNATURE);
                                    outcomeState = CvmResults.Result.UNKNOWN;
                                    this.outcome.outcomeParameters.setReceiptRequired(true);
                                } else if (rule.isNoCvmFallback()) {
                                    this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
                                    outcomeState = CvmResults.Result.SUCCESSFUL;
                                } else {
                                    this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
                                    outcomeState = CvmResults.Result.UNKNOWN;
                                }

                                // Stores the rule's own two bytes plus the result code, for
                                // example code 2, flag 0 and UNKNOWN for an online PIN rule that
                                // always applies.
                                cvmResults.recordRaw(rule.cvmCode, rule.cvmFlag, outcomeState.code());
                                cvmResults.data().toHex();
                                break processing;
                            }
                        } else {
                            verificationResults.markUnrecognisedCvm();
                        }

                        // Reached for an applying rule that is unrecognised or unsupported. For
                        // example, take rules [code 4, flag 0] then [code 30, flag 0] with no
                        // enciphered PIN support. The first rule lands here, and if
                        // isInRangeZeroToSeven holds, the walk moves on to the signature rule.
                        if (this.shouldContinue(rule, supportedCvms)) {
                            this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
                            verificationResults.markVerificationFailed();
                            CvmResults.Result outcomeState = CvmResults.Result.FAILED;
                            // A code 0 rule keeps its own bytes with FAILED; every other case is
                            // recorded as NO_CVM_REQUIRED failed.
                            if (rule.isNoCvm()) {
                                cvmResults.recordRaw(rule.cvmCode, rule.cvmFlag, outcomeState.code());
                            } else {
                                cvmResults.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.FAILED);
                            }

                            cvmResults.data().toHex();
                            break processing;
                        }
                    } else if (!supportedCvms.hasNextRule()) {
                        // Leaving only the inner loop reaches the failure block below. The outer
                        // loop then finds no further rule and exits through break processing.
                        break;
                    }
                }

                // No rule of the list applied: cardholder verification failed
                this.outcome.outcomeParameters.setCvm(com.zalratec.outcome.CvmType.NO_CVM);
                cvmResults.record(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.FAILED);
                verificationResults.markVerificationFailed();
                cvmResults.data().toHex();
            }

            return Boolean.TRUE;
        } catch (Throwable e) {
            throw e;
        }
    }

    private boolean shouldContinue(CvmRule rule, CvmList supportedCvms) {
        // True when the rule fails isInRangeZeroToSeven or is the last in the list, which makes
        // runTransaction stop with a failure.
        return !rule.isInRangeZeroToSeven() || !supportedCvms.hasNextRule();
    }
}
