/*
 * Puts a card token's bytes into a TOKEN message from the inherited sender; PaymentProcessor
 * registers this builder under its token builder key unless one exists.
 */
package com.sdk.reader;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.sdk.message.MessageType;

/** Builds the message that carries the card token. */
public class TokenMessageBuilder extends com.s.builders.MessageBuilder {

    public TokenMessageBuilder(KeyReference sender) {
        super(sender);
    }

    public ProcessMessage buildToken(KeyReference receiver, byte[] token) {
        return new ProcessMessage(receiver, sender, MessageType.TOKEN, token);
    }
}
