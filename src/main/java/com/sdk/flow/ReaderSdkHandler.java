package com.sdk.flow;

import com.sdk.tlv.Callback;
import com.sdk.tlv.TlvFactory;

/**
 * Stores any SDK payload in outgoing data under tag -16777207 and always answers with an SDK
 * response addressed to the process id.
 */
public final class ReaderSdkHandler implements com.sdk.handler.MessageHandler {
    private com.sdk.engine.Environment environment;
    private final com.sdk.log.Logger LOG_TAG =
            com.sdk.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private com.sdk.kernel.ValueProvider connector;

    public ReaderSdkHandler(com.sdk.engine.Environment environment) {
        this.environment = environment;
        // Outgoing data is fetched once here, and handle writes into that instance.
        this.connector = ((com.sdk.kernel.KernelData) environment.getData()).outgoingData();
    }

    @Override
    public final void handle(com.sdk.message.Message action, com.sdk.engine.Context message, com.sdk.state.StateMachine next) {
        com.sdk.process.SdkSession reaction = (com.sdk.process.SdkSession) message;
        // An absent payload or another payload type skips the store, but the response is still
        // sent.
        if (action.payload() != null && (action.payload() instanceof com.sdk.payload.SdkPayload)) {
            action.payload();
            Callback callback = TlvFactory.create(-16777207, ((com.sdk.payload.SdkPayload) action.payload()).data);
            connector.put(callback);
            dispatch(reaction);
        } else {
            dispatch(reaction);
        }
    }

    /**
     * The caller's state machine is not moved here.
     */
    private void dispatch(com.sdk.process.SdkSession reaction) {
        com.sdk.ids.ComponentId reqBuilderID = reaction.ids.sdkBuilderId();
        if (com.sdk.registry.BuilderRegistry.BUILDERS.containsKey(reqBuilderID)) {
            com.sdk.response.SdkResponseBuilder processMessageBuilder =
                    (com.sdk.response.SdkResponseBuilder) com.sdk.registry.BuilderRegistry.BUILDERS.get(reqBuilderID);
            com.sdk.message.Message message = processMessageBuilder.buildSdkResponse(reaction.ids.processId());
            environment.send(message);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
