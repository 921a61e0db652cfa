/*
 * Makes the SDK_RESPONSE message that answers an SDK exchange, carrying a new EmptyPayload rather
 * than null; TransactionState.Ids registers it under the sdkBuilder id.
 */
package com.sdk.response;

import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.sdk.message.MessageType;

/** Builds the answer to an SDK exchange. */
public class SdkResponseBuilder extends com.s.builders.MessageBuilder {

    public SdkResponseBuilder(KeyReference sender) {
        super(sender);
    }

    public ProcessMessage buildSdkResponse(KeyReference receiver) {
        return new ProcessMessage(receiver, sender, MessageType.SDK_RESPONSE, new com.sdk.message.EmptyPayload());
    }
}
