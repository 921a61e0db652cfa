/*
 * Checks that the transaction data holds the amount tag before processing goes on, and also offers
 * a static, counter-driven sampler of free heap memory. The constructor takes the transaction
 * values and the shared outcome object from the kernel context. performAssessment returns an empty
 * Optional when the tag is found, or an L3 AMOUNT_NOT_PRESENT outcome when it is not.
 */
package com.s.ga;

import com.s.assessment.Assessment;
import com.s.log.Logger;
import com.s.emv.PaymentData;
import com.zaldanix.outcome.L3Error;
import com.s.environment.Environment;
import com.sdk.kernel.KernelData;
import com.sdk.kernel.OutcomeData;
import com.s.values.ValueProvider;

import java.util.Optional;

public final class AmountAssessment implements Assessment {

    /**
     * Shared by every instance and not synchronized; refreshCache is the only code shown that
     * changes it, adding one per call.
     */
    public static int callCount = 0;
    public static int cachedValue = 0;

    private final Logger tracer;
    private ValueProvider transactionData;
    private OutcomeData outcome;

    public AmountAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.transactionData = context.transactionData();
        this.outcome = context.outcome;
    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {
        // tag 0x9F02 must be present
        if (transactionData.find(40706) == null) {
            return Optional.of(outcome.l3Error(L3Error.AMOUNT_NOT_PRESENT));
        }
        return Optional.empty();
    }

    // Samples free memory once every 8214961 calls, otherwise returns the last sample
    public static int refreshCache() {
        // With callCount at 0 the slot is 0, so the first call samples memory. Counts 1 through
        // 8214960 return the cached value, and count 8214961 samples again.
        int slot = callCount % 8214961;
        callCount = callCount + 1;
        if (slot != 0) return cachedValue;
        cachedValue = (int) Runtime.getRuntime().freeMemory();
        return cachedValue;
    }
}
