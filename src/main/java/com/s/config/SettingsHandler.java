/*
 * Base for message handlers that read the kernel's configuration, state and source stores and
 * write results into the output store. Subclasses call sendProcessMessage or
 * sendProcessMessageWithData, which look up a builder by key reference, build a process message
 * and hand it to the environment. sendContactlessTransactionLimit and sendAfl copy a chosen stored
 * value into the output store under fixed tags. kernelConfiguration and interchangeProfile are not
 * set here, so they must be assigned before sendContactlessTransactionLimit runs.
 */
package com.s.config;

import com.s.builders.MessageBuilder;
import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.tlv.ElementFactory;
import com.s.tlv.InterchangeProfile;
import com.s.tlv.KernelConfiguration;
import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.keys.KeyReference;
import com.s.log.Logger;
import com.s.message.ProcessMessage;
import com.s.registry.BuilderRegistry;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

public abstract class SettingsHandler implements MessageHandler {
    public Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    public ValueProvider configurationValues;
    private ValueProvider outputValues;
    public ValueProvider stateValues;
    public ValueProvider valueSource;
    public KernelConfiguration kernelConfiguration;
    public InterchangeProfile interchangeProfile;
    private Environment environment;

    public SettingsHandler(Environment environment) {
        this.environment = environment;
        configurationValues = ((KernelData) environment.getValueStores()).configurationStore();
        outputValues = ((KernelData) environment.getValueStores()).outputStore();
        stateValues = ((KernelData) environment.getValueStores()).stateStore();
        valueSource = ((KernelData) environment.getValueStores()).source;
    }

    /**
     * Shorthand that sends no payment data and passes true for withDelay.
     */
    protected final void sendProcessMessage(KeyReference request, KeyReference key) {
        sendProcessMessageWithData(request, key, null, true);
    }

    /**
     * The key picks the builder from BuilderRegistry.BUILDERS. An unregistered key throws
     * SecurityException before anything is built or sent.
     */
    protected final void sendProcessMessageWithData(KeyReference request, KeyReference key, PaymentData paymentData, boolean withDelay) {
        if (BuilderRegistry.BUILDERS.containsKey(key)) {
            ProcessMessage processMessage =
                    ((MessageBuilder) BuilderRegistry.BUILDERS.get(key))
                            .buildWithData(request, paymentData, withDelay);
            environment.send(processMessage);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }

    protected final void sendContactlessTransactionLimit() {
        // Both branches send under the same tag; only the stored value that is sent differs.
        if (kernelConfiguration.isOnDeviceCvmSupported() && interchangeProfile.supportsOnDeviceCvm()) {
            // State tag 14647589 is chosen only when both the kernel configuration and the
            // interchange profile support on-device cardholder verification; otherwise tag
            // 14647588 is sent.
            outputValues.put(
                    ElementFactory.create(
                            -16777214,
                            stateValues.get(14647589).getBytes().array()));
        } else {
            outputValues.put(
                    ElementFactory.create(
                            -16777214,
                            stateValues.get(14647588).getBytes().array()));
        }
    }

    protected final void sendAfl() {
        ByteArray afl = configurationValues.get(148).getBytes();
        ByteArray sentAfl;
        // With the prefix, a 12-byte stored value goes out as its last 8 bytes, so a prefixed
        // value needs at least 4 bytes. Without the prefix, the whole value is copied into a fresh
        // array.
        if (hasPrefix(afl)) {
            // Skip the leading four bytes
            sentAfl = ByteArray.allocate(afl.length() - 4);
            System.arraycopy(afl.array(), 4, sentAfl.array(), 0, sentAfl.length());
        } else {
            sentAfl = ByteArray.allocate(afl.length());
            System.arraycopy(afl.array(), 0, sentAfl.array(), 0, sentAfl.length());
        }
        outputValues.put(
                ElementFactory.create(-16777203, sentAfl.array()));
    }

    /**
     * Implementations decide whether the stored value carries the four leading bytes that sendAfl
     * drops.
     */
    protected abstract boolean hasPrefix(ByteArray afl);
}
