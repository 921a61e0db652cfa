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
    private ValueProvider commandChannel;
    public ValueProvider stateValues;
    public ValueProvider valueSource;
    public KernelConfiguration buildInfo;
    public InterchangeProfile terminalInfo;
    private Environment environment;

    public SettingsHandler(Environment environment) {
        this.environment = environment;
        configurationValues = ((KernelData) environment.getValueStores()).configurationStore();
        commandChannel = ((KernelData) environment.getValueStores()).outputStore();
        stateValues = ((KernelData) environment.getValueStores()).stateStore();
        valueSource = ((KernelData) environment.getValueStores()).source;
    }

    protected final void sendProcessMessage(KeyReference request, KeyReference key) {
        sendProcessMessageWithData(request, key, null, true);
    }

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

    protected final void sendModeSetting() {
        // Both branches send under the same tag; only the stored value that is sent differs.
        if (buildInfo.wasPerformed() && terminalInfo.supportsOnDeviceCvm()) {
            commandChannel.put(
                    ElementFactory.create(
                            -16777214,
                            stateValues.get(14647589).getBytes().array()));
        } else {
            commandChannel.put(
                    ElementFactory.create(
                            -16777214,
                            stateValues.get(14647588).getBytes().array()));
        }
    }

    protected final void sendSettingsData() {
        ByteArray ppCompressed = configurationValues.get(148).getBytes();
        ByteArray ppPartial;
        if (hasPrefix(ppCompressed)) {
            // Skip the leading four bytes
            ppPartial = ByteArray.allocate(ppCompressed.length() - 4);
            System.arraycopy(ppCompressed.array(), 4, ppPartial.array(), 0, ppPartial.length());
        } else {
            ppPartial = ByteArray.allocate(ppCompressed.length());
            System.arraycopy(ppCompressed.array(), 0, ppPartial.array(), 0, ppPartial.length());
        }
        commandChannel.put(
                ElementFactory.create(-16777203, ppPartial.array()));
    }

    protected abstract boolean hasPrefix(ByteArray ppCompressed);
}
