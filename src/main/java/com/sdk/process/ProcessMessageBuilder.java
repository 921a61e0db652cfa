package com.sdk.process;

import com.s.keys.KeyReference;
import com.sdk.message.MessageTypes;

/** What the messages to a component are sent as: their sender and their types. */
public class ProcessMessageBuilder {
    public final KeyReference senderId;
    public final MessageTypes types = new MessageTypes();

    public ProcessMessageBuilder(KeyReference senderId) {
        this.senderId = senderId;
    }
}
