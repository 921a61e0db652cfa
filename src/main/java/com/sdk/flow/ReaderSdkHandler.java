package com.sdk.flow;

import com.s.emv.Callback2;
import com.s.tlv.ElementFactory;

/**
 * Stores any SDK payload in outgoing data under tag -16777207 and always answers with an SDK
 * response addressed to the process id.
 */
public final class ReaderSdkHandler implements com.s.handler.MessageHandler {
    private com.s.environment.Environment environment;
    private final com.s.log.Logger LOG_TAG =
            com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private com.s.values.ValueProvider connector;

    public ReaderSdkHandler(com.s.environment.Environment environment) {
        this.environment = environment;
        // Outgoing data is fetched once here, and handle writes into that instance.
        this.connector = ((com.sdk.kernel.KernelData) environment.getData()).outgoingData();
    }

    @Override
    public final void handle(com.s.message.ProcessMessage action, com.sdk.engine.Context message, com.sdk.state.StateMachine next) {
        com.sdk.process.SdkSession reaction = (com.sdk.process.SdkSession) message;
        // An absent payload or another payload type skips the store, but the response is still
        // sent.
        if (action.payload() != null && (action.payload() instanceof com.sdk.payload.SdkPayload)) {
            action.payload();
            Callback2 callback = ElementFactory.create(-16777207, ((com.sdk.payload.SdkPayload) action.payload()).data);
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
        com.s.keys.KeyReference reqBuilderID = reaction.ids.sdkBuilderId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(reqBuilderID)) {
            com.sdk.response.SdkResponseBuilder processMessageBuilder =
                    (com.sdk.response.SdkResponseBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(reqBuilderID);
            com.s.message.ProcessMessage message = processMessageBuilder.buildSdkResponse(reaction.ids.processId());
            environment.send(message);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
