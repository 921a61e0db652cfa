/*
 * Gathers a message's receiver, sender, type and payload in public fields; build() passes them,
 * unset ones as null, into one ProcessMessage.
 */
package com.sdk.message;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;

/** A message put together field by field. */
public final class MessageBuilder {
    public KeyReference receiver;
    public KeyReference sender;
    public Object type;
    public Object payload;

    public ProcessMessage build() {
        return new ProcessMessage(receiver, sender, type, payload);
    }
}
