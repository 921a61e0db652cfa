/*
 * Checks the card's tag list only when a terminal flag is set, and reports CARD_DATA_ERROR when
 * the list fails the check. The constructor reads card and terminal values and the shared outcome
 * object from the kernel context. assess checks the flag and leaves the list lookup and the
 * membership test to isTagListValid.
 */
package com.s.ga;

import com.s.assessment.Assessment;
import com.s.bytes.ByteArray;
import com.s.log.Logger;
import com.s.emv.TlvElement;
import com.zaldanix.model.FlagData;
import com.s.emv.PaymentData;
import com.zaldanix.model.TagList;
import com.zaldanix.outcome.L2Error;
import com.s.environment.Environment;
import com.sdk.kernel.KernelData;
import com.sdk.kernel.OutcomeData;
import com.s.values.ValueProvider;

import java.util.Optional;

public final class SdaTagListAssessment implements Assessment {

    private final Logger tracer;

    private ValueProvider cardData;
    private OutcomeData outcome;
    private ValueProvider terminalData;

    public SdaTagListAssessment(Environment environment) {
        this.tracer = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
        KernelData context = (KernelData) environment.getContext();
        this.cardData = context.cardData();
        this.outcome = context.outcome;
        this.terminalData = context.terminalData();
    }

    @Override
    public final Object performAssessment() {
        return assess();
    }

    private Optional<PaymentData> assess() {

        // The lookup is cast straight to FlagData, so the terminal data must hold a flag under
        // this tag. When the flag is clear, the card list is never consulted and the check passes.
        FlagData flag = (FlagData) terminalData.find(-16777197);

        if (flag.isSet()) {
            boolean isValid = isTagListValid();

            if (!isValid) {
                return Optional.of(outcome.l2Error(L2Error.CARD_DATA_ERROR));
            }
        }

        return Optional.empty();
    }

    // The tag list under 0x9F4A has to contain tag 0x82
    private boolean isTagListValid() {

        TlvElement tagList = (TagList) cardData.find(40778);

        // An absent list is treated the same as a list that lacks the required tag.
        if (tagList == null) {
            return false;
        }

        return tagList.value().contains(ByteArray.fromInt(130));
    }
}
