/*
 * Compares the transaction amount against a terminal limit. When the amount is larger, it builds a
 * SELECT NEXT outcome that restarts at C, rather than a plain error. Transaction and terminal
 * values and the shared outcome object come from the kernel context. The outcome's parameters and
 * error indication are filled in place and committed, then handed to its builder together with the
 * record.
 */
package com.s.ga;

import com.s.assessment.Assessment;
import com.s.bytes.ByteArray;
import com.s.log.Logger;
import com.s.emv.TlvElement;
import com.s.emv.PaymentData;
import com.zaldanix.outcome.L2Error;
import com.zaldanix.outcome.OutcomeStatus;
import com.zaldanix.outcome.StartPoint;
import com.s.environment.Environment;
import com.sdk.kernel.KernelData;
import com.sdk.kernel.OutcomeBuilder;
import com.sdk.kernel.OutcomeData;
import com.s.values.ValueProvider;

import java.util.Optional;

public final class MaxLimitAssessment implements Assessment {

    private final Logger tracer;

    private ValueProvider transactionData;
    private OutcomeData outcome;
    private ValueProvider terminalData;

    public MaxLimitAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.transactionData = context.transactionData();
        this.outcome = context.outcome;
        this.terminalData = context.terminalData();
    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {
        // Neither lookup is null-checked here, so both the amount tag and the limit tag have to be
        // present by the time this runs.
        TlvElement amountData = transactionData.find(40706);
        byte[] amount = amountData.value().bytes();
        TlvElement limitData = terminalData.find(-16777214);
        byte[] limit = limitData.value().bytes();

        // An amount above the limit ends with SELECT NEXT, restarting at C
        if (ByteArray.compare(amount, 0, limit, 0, amount.length) == 1) {
            OutcomeData factory = outcome;
            L2Error error = L2Error.MAX_LIMIT_EXCEEDED;
            // These writes change the shared outcome's parameters before commit, so the built
            // result carries indicator -1, SELECT_NEXT, start C and the L2 error.
            factory.parameters.setIndicator((byte) -1);
            factory.parameters.setStatus(OutcomeStatus.SELECT_NEXT);
            factory.parameters.setStart(StartPoint.C);
            factory.errorIndication.setL2Error(error);
            factory.commit();
            OutcomeBuilder builder = factory.builder;
            // The builder is given the very parameters object filled in above, not a separate one.
            builder.parameters = factory.parameters;
            return Optional.of(builder.withRecord(factory.record).build());
        }
        return Optional.empty();
    }
}
