/*
 * Answers any message by sending an empty notification to the payment processor. The sender and
 * notification type come from the process message builder registered under the session's process
 * id. It ignores the incoming message and leaves the state machine where it is. A missing builder
 * raises SecurityException.
 */
package com.sdk.flow;

public final class ProcessHandler implements com.s.handler.MessageHandler {
    private com.sdk.processor.PaymentProcessor processor;
    private com.s.environment.Environment environment;

    public ProcessHandler(com.s.environment.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
    }

    @Override
    public final void handle(com.s.message.ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        // The context must be a TransactionState, or this cast fails before any lookup.
        com.s.keys.KeyReference builderId = ((com.sdk.transaction.TransactionState) context).ids.processId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(builderId)) {
            com.sdk.process.ProcessMessageBuilder builder =
                    (com.sdk.process.ProcessMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(builderId);
            com.s.keys.KeyReference id = processor.getId();

            com.sdk.message.MessageBuilder messageBuilder = new com.sdk.message.MessageBuilder();
            messageBuilder.type = builder.types.notificationType();
            messageBuilder.receiver = id;
            messageBuilder.sender = builder.senderId;
            messageBuilder.payload = new com.sdk.message.EmptyPayload();
            // No state change follows the send, so the next message is handled in the current
            // state.
            environment.send(messageBuilder.build());
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
