/*
 * Makes the SDK_REQUEST that asks the receiver for SDK data, with a new EmptyPayload as content;
 * TransactionState.Ids registers it under the sdk id.
 */
package com.sdk.sdk;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.sdk.message.MessageType;

/** Builds the request for SDK data. */
public class SdkMessageBuilder extends com.s.builders.MessageBuilder {

    public SdkMessageBuilder(KeyReference sender) {
        super(sender);
    }

    public ProcessMessage buildSdkRequest(KeyReference receiver) {
        return new ProcessMessage(receiver, sender, MessageType.SDK_REQUEST, new com.sdk.message.EmptyPayload());
    }
}
