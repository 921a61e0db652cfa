/*
 * Stores the sender key once, then stamps it on each message it builds.
 */
package com.sdk.card;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.sdk.message.MessageType;

/** Builds the card service's request to read the card. */
public class CardMessageBuilder extends com.s.builders.MessageBuilder {

    public CardMessageBuilder(KeyReference sender) {
        super(sender);
    }

    /**
     * ProcessMessage takes the receiver first, then the sender, then the type and payload.
     */
    public ProcessMessage buildCardRead(KeyReference receiver) {
        return new ProcessMessage(receiver, sender, MessageType.CARD_READ, new com.sdk.message.EmptyPayload());
    }
}
