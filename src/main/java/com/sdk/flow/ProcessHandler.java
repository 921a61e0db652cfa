package com.sdk.flow;

/**
 * Sends an empty notification to the processor with the process builder as sender. There is no
 * state transition.
 */
public final class ProcessHandler implements com.sdk.handler.MessageHandler {
    private com.sdk.processor.PaymentProcessor processor;
    private com.sdk.engine.Environment environment;

    public ProcessHandler(com.sdk.engine.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
    }

    @Override
    public final void handle(com.sdk.message.Message action, com.sdk.engine.Context message, com.sdk.state.StateMachine next) {
        // The builder is looked up by the process id from the transaction state, while the
        // receiver is the processor's own id.
        com.sdk.ids.ComponentId builderId = ((com.sdk.transaction.TransactionState) message).ids.processId();
        if (com.sdk.registry.BuilderRegistry.BUILDERS.containsKey(builderId)) {
            com.sdk.process.ProcessMessageBuilder builder =
                    (com.sdk.process.ProcessMessageBuilder) com.sdk.registry.BuilderRegistry.BUILDERS.get(builderId);
            com.sdk.ids.ComponentId id = processor.getId();

            com.sdk.message.MessageBuilder messageBuilder = new com.sdk.message.MessageBuilder();
            // This uses the notification type, not the request type that MessageRouter sends.
            messageBuilder.type = builder.types.notificationType();
            messageBuilder.receiver = id;
            messageBuilder.sender = builder.senderId;
            messageBuilder.payload = new com.sdk.message.EmptyPayload();
            com.sdk.message.Message message1 = messageBuilder.build();
            environment.send(message1);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
