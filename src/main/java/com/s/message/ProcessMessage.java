package com.s.message;

import com.s.keys.KeyReference;

/** A message between kernel components: to a receiver, from a sender, of a type, with its content. */
public class ProcessMessage {

    public final KeyReference receiver;
    public final KeyReference sender;
    public final Object type;
    private final Object content;

    public ProcessMessage(KeyReference receiver, KeyReference sender, Object type, Object content) {
        this.receiver = receiver;
        this.sender = sender;
        this.type = type;
        this.content = content;
    }

    public Object content() {
        return content;
    }

    public Object payload() {
        return content;
    }
}
