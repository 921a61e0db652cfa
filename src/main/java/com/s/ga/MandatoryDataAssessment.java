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
    private ValueProvider provider;
    private OutcomeData resultFactory;

    public MandatoryDataAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.provider = context.cardData();
        this.resultFactory = context.outcomeFactory;
    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {
        // tags 0x5A, 0x5F24 and 0x8C must all be present
        TlvElement applicationPan = provider.find(Integer.valueOf(90));
        TlvElement applicationExpirationDate = provider.find(Integer.valueOf(24356));
        TlvElement cdol1 = provider.find(Integer.valueOf(140));

        if (applicationPan == null || applicationExpirationDate == null || cdol1 == null) {
            return Optional.of(resultFactory.l2Error(L2Error.CARD_DATA_MISSING));
        }

        applicationPan.value().decode();
        applicationExpirationDate.value().decode();
        cdol1.value().decode();

        return Optional.empty();
    }
}
