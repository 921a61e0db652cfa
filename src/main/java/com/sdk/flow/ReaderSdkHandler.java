/*
 * Handles a message in an SDK session. When the payload is an SdkPayload, its data is stored in
 * the kernel's outgoing data under tag -16777207. In both branches an SDK response addressed to
 * the session's process id is then built and sent, using the builder registered under the
 * session's SDK builder id. The outgoing data is fetched once at construction, and the state
 * machine is never moved.
 */
package com.sdk.flow;

import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;

public final class ReaderSdkHandler implements com.s.handler.MessageHandler {
    private com.s.environment.Environment environment;
    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private com.s.values.ValueProvider outgoingData;

    public ReaderSdkHandler(com.s.environment.Environment environment) {
        this.environment = environment;
        this.outgoingData = ((com.sdk.kernel.KernelData) environment.getData()).outgoingData();
    }

    @Override
    public final void handle(com.s.message.ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        com.sdk.process.SdkSession session = (com.sdk.process.SdkSession) context;
        // A null payload, or one of any other type, skips the store and goes straight to dispatch.
        if (message.payload() != null && (message.payload() instanceof com.sdk.payload.SdkPayload)) {
            TlvElement callback = ElementFactory.create(-16777207, ((com.sdk.payload.SdkPayload) message.payload()).data);
            outgoingData.put(callback);
            dispatch(session);
        } else {
            dispatch(session);
        }
    }

    /**
     * Throws SecurityException when no builder is registered under the session's SDK builder id.
     */
    private void dispatch(com.sdk.process.SdkSession session) {
        com.s.keys.KeyReference responseBuilderId = session.ids.sdkBuilderId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(responseBuilderId)) {
            com.sdk.response.SdkResponseBuilder responseBuilder =
                    (com.sdk.response.SdkResponseBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(responseBuilderId);
            com.s.message.ProcessMessage message = responseBuilder.buildSdkResponse(session.ids.processId());
            environment.send(message);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
