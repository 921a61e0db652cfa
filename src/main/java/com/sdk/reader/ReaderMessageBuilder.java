/*
 * Wraps payment data in reader messages addressed to the given receiver, sent from the inherited
 * sender: the same kind of data goes out as CARD_DATA for the card read, or as OUTCOME for the
 * finished outcome.
 */
package com.sdk.reader;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.sdk.message.MessageType;
import com.s.emv.PaymentData;

/** Builds the reader's messages: the card's payment data, and the outcome. */
public class ReaderMessageBuilder extends com.s.builders.MessageBuilder {

    public ReaderMessageBuilder(KeyReference sender) {
        super(sender);
    }

    public ProcessMessage buildCardData(KeyReference receiver, PaymentData paymentData) {
        return new ProcessMessage(receiver, sender, MessageType.CARD_DATA, paymentData);
    }

    public ProcessMessage buildOutcome(KeyReference receiver, PaymentData outcome) {
        return new ProcessMessage(receiver, sender, MessageType.OUTCOME, outcome);
    }
}
