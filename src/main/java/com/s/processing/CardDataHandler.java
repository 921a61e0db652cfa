/*
 * Handles an incoming process message by passing its content to the builder registered under the
 * transaction's encryption key. The new message is addressed to the channel given at construction
 * and sent through the environment, after which the callback is completed.
 */
package com.s.processing;

import com.s.builders.MessageBuilder;
import com.s.callback.ResultCallback;
import com.s.environment.Environment;
import com.s.environment.HandlerContext;
import com.s.handler.MessageHandler;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.s.registry.BuilderRegistry;
import com.s.transaction.Transaction;

public final class CardDataHandler implements MessageHandler {
    private Environment environment;
    private Transaction transaction;
    private KeyReference channel;

    public CardDataHandler(Environment environment, Transaction transaction, KeyReference channel) {
        this.environment = environment;
        this.transaction = transaction;
        this.channel = channel;
    }

    @Override
    public final void handle(ProcessMessage message, HandlerContext context, ResultCallback callback) {
        KeyReference encKey = transaction.keyInfo.encKey();

        if (BuilderRegistry.BUILDERS.containsKey(encKey)) {
            ProcessMessage protectCardDataCommand =
                    ((MessageBuilder) BuilderRegistry.BUILDERS.get(encKey))
                            .buildFromContent(channel, message.content());
            environment.send(protectCardDataCommand);
            // The callback completes only after the send. When no builder is registered,
            // SecurityException is thrown and the callback is never invoked.
            callback.onComplete();
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
