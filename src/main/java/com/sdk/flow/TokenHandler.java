/*
 * Stores the payment data from an incoming record on the transaction session, then sends the
 * session's card token bytes to the payment processor. The token message is built by the builder
 * registered under the processor's token builder id. It does not change state, and a missing
 * builder raises SecurityException.
 */
package com.sdk.flow;

public final class TokenHandler implements com.s.handler.MessageHandler {

    private com.s.environment.Environment environment;
    private com.sdk.processor.PaymentProcessor processor;
    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(),
            "3.0.6");

    public TokenHandler(com.s.environment.Environment environment, com.sdk.processor.PaymentProcessor paymentProcessor) {
        this.environment = environment;
        this.processor = paymentProcessor;
    }

    @Override
    public final void handle(com.s.message.ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        com.sdk.transaction.TransactionState session = (com.sdk.transaction.TransactionState) context;
        // The payment data is stored before the builder check, so the session keeps it even when
        // the exception is thrown; the router later forwards this value.
        session.paymentData = ((com.s.record.SingleObjectRecord) message.payload()).paymentData;
        com.s.keys.KeyReference builderID = processor.getTokenBuilderId();
        if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(builderID)) {

            com.sdk.reader.TokenMessageBuilder tokenMessageBuilder =
                    (com.sdk.reader.TokenMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(builderID);
            com.s.keys.KeyReference processorId = processor.getId();
            // session.cardToken must already be set, or calling bytes() on it throws
            // NullPointerException.
            com.s.message.ProcessMessage tokenMessage =
                    tokenMessageBuilder.buildToken(processorId, session.cardToken.bytes());
            environment.send(tokenMessage);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }
}
