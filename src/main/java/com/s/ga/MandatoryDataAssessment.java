/*
 * Rejects the card read when any one of three mandatory card records is absent. The constructor
 * takes the card values and the shared outcome object from the kernel context. performAssessment
 * reports an empty Optional on success, or an L2 CARD_DATA_MISSING outcome otherwise.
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

import java.util.Optional;

public final class MandatoryDataAssessment implements Assessment {

    private final Logger tracer;
    private ValueProvider cardData;
    private OutcomeData outcome;

    public MandatoryDataAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.cardData = context.cardData();
        this.outcome = context.outcome;
    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {
        // tags 0x5A, 0x5F24 and 0x8C must all be present
        TlvElement applicationPan = cardData.find(90);
        TlvElement applicationExpirationDate = cardData.find(24356);
        TlvElement cdol1 = cardData.find(140);

        // One missing tag is enough to fail, and the same error is returned whichever of the three
        // is absent.
        if (applicationPan == null || applicationExpirationDate == null || cdol1 == null) {
            return Optional.of(outcome.l2Error(L2Error.CARD_DATA_MISSING));
        }

        return Optional.empty();
    }
}
