/*
 * Handles the card's reply to the relay resistance command. Status-word, parsing and transport
 * failures end the step with a matching error. Records are stored in card data and used to compute
 * a processing time, which is checked against card limits widened by terminal grace periods. A
 * time over the upper limit sends the command again through RelayResistanceStep, up to twice,
 * counted in KernelSession. The outcome is then written to the verification results and the step
 * finishes successfully.
 */
package com.s.relay;

import com.s.registry.BuilderRegistry;
import com.s.bytes.ByteArray;
import com.s.bytes.IntCodec;
import com.s.environment.Environment;
import com.s.keys.KeyReference;
import com.s.kernel.KernelSession;
import com.s.message.ProcessMessage;
import com.zaldanix.outcome.L2Error;
import com.sdk.kernel.OutcomeData.ErrorIndication;
import com.s.builders.MessageBuilder;
import com.s.response.ResponseStep;
import com.s.session.BaseSession;
import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;
import com.s.emv.PaymentData;
import com.s.tlv.VerificationResults;
import com.s.transport.Transport;

import java.util.List;

public final class RelayResistanceResponseHandler extends ResponseStep {

    private final RelayResistanceStep commandStep;

    public RelayResistanceResponseHandler(Environment environment, RelayResistanceStep next, Transport transport) {
        super(environment, transport);
        this.commandStep = next;
    }

    @Override
    public final void onStatusWord(short statusWord) {
        finish(errors.forStatusWord(L2Error.STATUS_BYTES, statusWord), false);
    }

    @Override
    public final void onParsingError() {
        errors.prepare();
        finish(errors.forCode(L2Error.PARSING_ERROR), false);
    }

    @Override
    public final void onError(ErrorIndication status) {
        finish(errors.forIndication(status), false);
    }

    @Override
    public final void onRecords(List<TlvElement> records) {
        KernelSession kernelSession = (KernelSession) session;
        cardData.putAll(records);

        VerificationResults verificationResults = (VerificationResults) terminalData.get(149);

        // Example: elapsed 50 becomes 500; with command time 100, response time 150 and device
        // time 120, the measured time is 500-100-min(150,120)=280.
        float elapsedTime = stopwatch.elapsed * 10L;
        int commandTransmissionTime = terminalValue(14647604);
        int responseTransmissionTime = terminalValue(14647605);
        int deviceTransmissionTime = cardValue(14648069);
        float measuredTime = elapsedTime - commandTransmissionTime - Math.min(responseTransmissionTime, deviceTransmissionTime);

        // A negative measurement becomes 0, and the value is floored and stored as a two-byte
        // element.
        int processingTime = (int) Math.floor(Math.max(0.0F, measuredTime));
        terminalData.put(ElementFactory.create(14648070, IntCodec.toBytes(processingTime, 2)));

        int minProcessingTime = cardValue(14648067);
        int minGracePeriod = terminalValue(14647602);
        // Example: minimum 200 and grace 30 give a lower bound of 170. A negative bound counts as
        // 0, so a time of 0 then passes. Falling below the bound ends with a card data error and
        // no retry.
        int min = minProcessingTime - minGracePeriod;

        boolean belowMinimum = processingTime < Math.max(0, min);
        if (belowMinimum) {
            errors.prepare();
            finish(errors.forCode(L2Error.CARD_DATA_ERROR), false);
            return;
        }

        int maxProcessingTime = cardValue(14648068);
        int maxGracePeriod = terminalValue(14647603);
        int max = maxProcessingTime + maxGracePeriod;
        // Example: maximum 300 plus grace 50 gives 350, so 351 exceeds the limit.
        boolean timeLimitExceeded = processingTime > max;

        // The exchange is repeated at most twice while the upper time limit is exceeded.
        if (kernelSession.relayResistanceAttempts < 2 && timeLimitExceeded) {
            kernelSession.relayResistanceAttempts++;
            commandStep.execute(request, session, callback);
            return;
        }

        // Records how many repeats (0 to 2) came before this result.
        terminalData.put(ElementFactory.create(14648071,
                ByteArray.fromInt(kernelSession.relayResistanceAttempts).toByteArray()));

        // This is reached with an exceeded limit only when the repeats are used up.
        if (timeLimitExceeded) {
            verificationResults.setTimeLimitsExceeded();
        }

        int mismatchThreshold = terminalValue(14647607);
        int accuracyThreshold = terminalValue(14647606);
        int expectedResponseTime = terminalValue(14647605);
        int deviceResponseTime = cardValue(14648069);
        int minimumTime = cardValue(14648067);

        // Ratios are integer percentages. Example: device 120 and expected 150 give 80 and 125;
        // with a threshold of 90, 80 sets the flag. A zero on either side skips the division and
        // sets the flag directly.
        if (deviceResponseTime != 0 && expectedResponseTime != 0) {
            if (deviceResponseTime * 100 / expectedResponseTime < mismatchThreshold
                    || expectedResponseTime * 100 / deviceResponseTime < mismatchThreshold
                    || Math.max(0, processingTime - minimumTime) > accuracyThreshold) {
                verificationResults.setThresholdExceeded();
            }
        } else {
            verificationResults.setThresholdExceeded();
        }

        verificationResults.setRelayResistancePerformed();
        finish(null, true);
    }

    @Override
    public final ProcessMessage buildNextMessage(PaymentData paymentData, boolean allowSwitchToBalanceRead) {
        // Uses the same registry lookup as ProcessMessageHandler, but passes the caller's payment
        // data and flag through to the builder.
        BaseSession kernelSession = (KernelSession) session;
        KeyReference identifier = kernelSession.application.identifier();
        if (BuilderRegistry.builders.containsKey(identifier)) {
            return ((MessageBuilder) BuilderRegistry.builders.get(identifier))
                    .build(kernelSession.application.data(), paymentData, allowSwitchToBalanceRead);
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }

    /**
     * A missing tag reads as 0, so absent limits, grace periods and thresholds take part in the
     * checks as zero.
     */
    private int terminalValue(int tag) {
        TlvElement element = terminalConfig.get(tag);
        int value = 0;
        if (element != null) {
            value = IntCodec.toInt(element.getValue().toByteArray());
        }
        return value;
    }

    private int cardValue(int tag) {
        TlvElement element = cardData.get(tag);
        int value = 0;
        if (element != null) {
            value = IntCodec.toInt(element.getValue().toByteArray());
        }
        return value;
    }
}
