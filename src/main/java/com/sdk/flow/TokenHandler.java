package com.sdk.flow;

/**
 * Saves the message's payment data into the transaction state, then sends the card token to the
 * processor without changing state.
 */
public final class TokenHandler implements com.sdk.handler.MessageHandler {

    private com.sdk.engine.Environment environment;
    private com.sdk.processor.PaymentProcessor processor;
    private com.sdk.log.Logger LOG_TAG = com.sdk.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(),
            "3.0.6");

    public TokenHandler(com.sdk.engine.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
    }

    @Override
    public final void handle(com.sdk.message.Message action, com.sdk.engine.Context message, com.sdk.state.StateMachine next) {
        com.sdk.transaction.TransactionState reaction = (com.sdk.transaction.TransactionState) message;
        // Stored before the builder lookup, so it persists even when the lookup throws.
        reaction.paymentData = ((com.s.record.SingleObjectRecord) action.payload()).value;
        com.sdk.ids.ComponentId builderID = processor.getTokenBuilderId();
        if (com.sdk.registry.BuilderRegistry.BUILDERS.containsKey(builderID)) {

            com.sdk.reader.TokenMessageBuilder readerMessageBuilder =
                    (com.sdk.reader.TokenMessageBuilder) com.sdk.registry.BuilderRegistry.BUILDERS.get(builderID);
            com.sdk.ids.ComponentId processorId = processor.getId();
            com.sdk.message.Message tokenMessage =
                    readerMessageBuilder.buildToken(processorId, reaction.cardToken.bytes());
            environment.send(tokenMessage);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
