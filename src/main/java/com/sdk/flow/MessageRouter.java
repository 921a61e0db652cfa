/*
 * Routes a reader result for a transaction session. While no stop is requested, a ready result
 * sends the session's stored payment data to the payment processor and the router waits on the
 * process; a result that is not ready sends it back to waiting for the reader. When a stop was
 * requested, it clears the stop flag and the payment data, then sends the reader an
 * end-application outcome carrying a STOP command.
 */
package com.sdk.flow;

import com.s.emv.PaymentData;

public final class MessageRouter implements com.s.handler.MessageHandler {
    private com.sdk.processor.PaymentProcessor processor;
    /**
     * Taken from the environment's KernelData when the router is built, so each stop writes into
     * that same outcome object rather than into a fresh one.
     */
    private final com.sdk.kernel.OutcomeData outcome;
    private com.s.environment.Environment environment;

    public MessageRouter(com.s.environment.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
        this.outcome = ((com.sdk.kernel.KernelData) environment.getData()).outcome;
    }

    @Override
    public final void handle(com.s.message.ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        com.sdk.transaction.TransactionState session = (com.sdk.transaction.TransactionState) context;
        if (!session.stopRequested) {
            // The payload is cast to ReaderResult, and its ready flag chooses between forwarding
            // to the processor and waiting again for the reader.
            if (((com.sdk.payload.ReaderResult) message.payload()).ready) {
                // The builder is looked up under the processor's process-builder id, but the
                // message is addressed to the id that getId returns.
                com.s.keys.KeyReference paymentId = processor.getProcessBuilderId();
                if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(paymentId)) {
                    com.sdk.process.ProcessMessageBuilder processorMessageBuilder =
                            (com.sdk.process.ProcessMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(paymentId);
                    com.s.keys.KeyReference processorId = processor.getId();
                    // The payment data comes from the session, not from this message, so it is
                    // whatever an earlier handler stored there.
                    PaymentData paymentData = session.paymentData;
                    com.sdk.message.MessageBuilder builder = new com.sdk.message.MessageBuilder();
                    builder.receiver = processorId;
                    builder.sender = processorMessageBuilder.senderId;
                    builder.type = processorMessageBuilder.types.requestType();
                    builder.payload = new com.s.record.SingleObjectRecord(paymentData);
                    environment.send(builder.build());
                    stateMachine.moveTo(session.states.awaitingProcess());
                } else {
                    throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
                }
            } else {
                stateMachine.moveTo(session.states.awaitingReader());
            }
            // Returning here keeps the stop branch below from running after a normal routing step.
            return;
        }
        // Clearing both fields before reporting means the next reader result is routed normally
        // and cannot forward the old payment data.
        session.stopRequested = false;
        session.paymentData = null;

        com.s.keys.KeyReference readerId = session.ids.readerId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(readerId)) {
            com.sdk.reader.ReaderMessageBuilder readerMessageBuilder =
                    (com.sdk.reader.ReaderMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(readerId);
            // The reader's builder creates the outcome message, but it is addressed to the
            // processor's id.
            com.s.keys.KeyReference paymentId = processor.getId();
            // Ends the application with a stop command before reporting the outcome
            outcome.parameters.setStatus(com.zaldanix.outcome.OutcomeStatus.END_APPLICATION);
            outcome.indicator.setCommand(com.sdk.outcome.ReaderCommand.STOP);
            com.sdk.kernel.OutcomeBuilder outcomeBuilder = outcome.builder;
            // The builder must receive the parameters just set, STOP status included, before build
            // runs, or the outcome sent would lack them.
            outcomeBuilder.parameters = outcome.parameters;
            com.s.message.ProcessMessage outcomeMessage = readerMessageBuilder.buildOutcome(paymentId,
                    outcomeBuilder.withData(outcome.discretionary).build());
            environment.send(outcomeMessage);
            stateMachine.moveTo(session.states.awaitingReader());
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
