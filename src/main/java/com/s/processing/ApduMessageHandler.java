/*
 * Base for handlers that send a card command. sendApduMessage first builds an APDU command from
 * the payment data, using the builder registered for the selected card application. It then wraps
 * that command in a process message, using the builder registered under the transaction's MAC key,
 * and passes the message to the environment.
 */
package com.s.processing;

import com.s.apdu.ApduCommandBuilders;
import com.s.apdubuilders.ApduMessageBuilder;
import com.s.application.CardApplication;
import com.s.ek.ApduCommand;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.keys.KeyReference;
import com.s.log.Logger;
import com.s.message.ProcessMessage;
import com.s.registry.BuilderRegistry;
import com.s.transaction.Transaction;

public abstract class ApduMessageHandler implements MessageHandler {
    public Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    public Environment environment;

    public ApduMessageHandler(Environment environment) {
        this.environment = environment;
    }

    protected final void sendApduMessage(
            CardApplication selectedApp,
            KeyReference receiver,
            Transaction transaction,
            KeyReference type,
            PaymentData paymentData) {

        ApduCommand apduCommand = null;
        // If the application has no builder, a RuntimeException is thrown before the MAC key is
        // even looked up.
        if (ApduCommandBuilders.INSTANCE.builders.containsKey(selectedApp)) {
            apduCommand = ApduCommandBuilders.INSTANCE.builders.get(selectedApp).build(paymentData);
        } else {
            throw new RuntimeException("Failed to get ApduCommandBuilder");
        }
        KeyReference macKey = transaction.keyInfo.macKey();
        // If the MAC key has no registered builder, a SecurityException is thrown; the command is
        // already built but never sent.
        if (BuilderRegistry.BUILDERS.containsKey(macKey)) {
            ProcessMessage processGenerateAcCommand =
                    ((ApduMessageBuilder) BuilderRegistry.BUILDERS.get(macKey))
                            .build(type, apduCommand, receiver);
            environment.send(processGenerateAcCommand);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
