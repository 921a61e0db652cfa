/*
 * Fails with TERMINAL_DATA_ERROR when the terminal data lacks the tag named in assess, and
 * otherwise lets processing continue. The constructor keeps the terminal values and the shared
 * outcome object from the kernel context.
 */
package com.s.ga;

import com.s.assessment.Assessment;
import com.s.log.Logger;
import com.s.emv.TlvElement;
import com.s.emv.PaymentData;
import com.zaldanix.outcome.L2Error;
import com.s.environment.Environment;
import com.sdk.kernel.KernelData;
import com.sdk.kernel.OutcomeData;
import com.s.values.ValueProvider;

import java.util.Objects;
import java.util.Optional;

public final class UnpredictableNumberAssessment implements Assessment {

    private final Logger tracer;
    private ValueProvider terminalData;
    private OutcomeData outcome;

    public UnpredictableNumberAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.terminalData = context.terminalData();
        this.outcome = context.outcome;

    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {
        // tag 0x9F37 must be present
        TlvElement unpredictableNumber = terminalData.find(40759);

        // Objects.isNull is equivalent to the == null checks used in the other assessments.
        if (Objects.isNull(unpredictableNumber)) {
            return Optional.of(outcome.l2Error(L2Error.TERMINAL_DATA_ERROR));
        }

        return Optional.empty();
    }
}
