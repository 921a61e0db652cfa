package com.s.builders;

import com.s.emv.PaymentData;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;

/**
 * Builds the messages that a component sends, from its sender key. The messages go as built:
 * no protection is added to them.
 */
public class MessageBuilder {

    protected final KeyReference sender;

    public MessageBuilder(KeyReference sender) {
        this.sender = sender;
    }

    /** A message to request carrying the data; withDelay is left to the receiver's schedule. */
    public ProcessMessage buildWithData(KeyReference request, PaymentData data, boolean withDelay) {
        return new ProcessMessage(request, sender, null, data);
    }

    public ProcessMessage build(KeyReference request, PaymentData data, boolean withDelay) {
        return buildWithData(request, data, withDelay);
    }

    public ProcessMessage buildFromContent(KeyReference receiver, Object content) {
        return new ProcessMessage(receiver, sender, null, content);
    }
}
