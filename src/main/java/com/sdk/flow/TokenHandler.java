package com.sdk.flow;

/**
 * Saves the message's payment data into the transaction state, then sends the card token to the
 * processor without changing state.
 */
public final class TokenHandler implements com.s.handler.MessageHandler {

    private com.s.environment.Environment environment;
    private com.sdk.processor.PaymentProcessor processor;
    private com.s.log.Logger LOG_TAG = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(),
            "3.0.6");

    public TokenHandler(com.s.environment.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
    }

    @Override
    public final void handle(com.s.message.ProcessMessage action, com.sdk.engine.Context message, com.sdk.state.StateMachine next) {
        com.sdk.transaction.TransactionState reaction = (com.sdk.transaction.TransactionState) message;
        // Stored before the builder lookup, so it persists even when the lookup throws.
        reaction.paymentData = ((com.s.record.SingleObjectRecord) action.payload()).paymentData;
        com.s.keys.KeyReference builderID = processor.getTokenBuilderId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(builderID)) {

            com.sdk.reader.TokenMessageBuilder readerMessageBuilder =
                    (com.sdk.reader.TokenMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(builderID);
            com.s.keys.KeyReference processorId = processor.getId();
            com.s.message.ProcessMessage tokenMessage =
                    readerMessageBuilder.buildToken(processorId, reaction.cardToken.bytes());
            environment.send(tokenMessage);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
