/*
 * Starts one relay resistance exchange. It draws fresh entropy, stores it in the primary data
 * store under two tags, and sends a relay resistance command carrying it.
 * RelayResistanceResponseHandler calls execute again for each repeat, so every repeat sends new
 * entropy.
 */
package com.s.relay;

import com.s.bytes.ByteArray;
import com.s.callback.StepCallback;
import com.s.command.CommandType;
import com.sdk.kernel.KernelData;
import com.s.values.ValueProvider;
import com.s.environment.Environment;
import com.s.engine.Session;
import com.s.entropy.EntropySource;
import com.s.errors.RelayResistanceProtocolIncompleteException;
import com.s.kernel.KernelSession;
import com.s.message.ProcessMessage;
import com.s.step.Step;
import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;
import com.s.emv.PaymentData;

public final class RelayResistanceStep extends Step {

    private ValueProvider provider;

    private EntropySource entropy;

    public RelayResistanceStep(Environment environment, EntropySource entropy) {
        super(environment);
        this.provider = ((KernelData) environment.dataStores()).primary();
        this.entropy = entropy;
    }

    @Override
    public final void execute(ProcessMessage responseApdu, Session session, StepCallback callback) {
        KernelSession kernelSession = (KernelSession) session;
        TlvElement terminalEntropy;
        try {
            // If the entropy source throws, the error goes to the callback with the incoming
            // message and no command is sent.
            byte[] data = entropy.next();
            TlvElement unpredictableNumber = ElementFactory.create(40759, data);
            provider.set(unpredictableNumber);
            ByteArray.fromBytes(data).toHex();
            terminalEntropy = ElementFactory.create(14648065, data);
            provider.put(terminalEntropy);
        } catch (RelayResistanceProtocolIncompleteException exception) {
            callback.onError(responseApdu, exception);
            return;
        }
        // Only the second element goes into the command data; the first stays in the store alone.
        PaymentData commandData = new PaymentData();
        commandData.add(terminalEntropy);
        // Command settings and application data come from the session, so each repeat uses the
        // same settings.
        sendCommand(CommandType.RELAY_RESISTANCE, kernelSession.commandSettings.get(), kernelSession,
                kernelSession.application.data(), commandData);
    }
}
