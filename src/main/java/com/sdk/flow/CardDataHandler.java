/*
 * Looks up the reader message builder registered under the session's reader id and wraps the
 * payment data from the current reader result into a card-data message for the target. It sends
 * that message and moves the state machine to wait for the reader. If no builder is registered, it
 * throws SecurityException and sends nothing.
 */
package com.sdk.flow;

import com.s.emv.PaymentData;

public final class CardDataHandler extends BaseAction {

    public CardDataHandler(com.s.environment.Environment environment) {
        super(environment);
    }

    @Override
    public final void execute() {
        com.s.keys.KeyReference readerId = session.ids.readerId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(readerId)) {
            com.sdk.reader.ReaderMessageBuilder readerMessageBuilder =
                    (com.sdk.reader.ReaderMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(readerId);
            // The current message's payload must be a ReaderResult; any other payload fails the
            // cast before a message is built.
            PaymentData payment = ((com.sdk.payload.ReaderResult) currentMessage.payload()).paymentData;
            com.s.message.ProcessMessage cardDataMessage =
                    readerMessageBuilder.buildCardData(session.ids.targetId(), payment);
            environment.send(cardDataMessage);
            stateMachine.moveTo(session.states.awaitingReader());
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

    }
}
