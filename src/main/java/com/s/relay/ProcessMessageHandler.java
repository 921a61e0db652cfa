package com.s.relay;

import com.s.registry.BuilderRegistry;
import com.s.callback.StepCallback;
import com.sdk.kernel.KernelData;
import com.s.values.ValueProvider;
import com.s.environment.Environment;
import com.s.engine.Session;
import com.s.keys.KeyReference;
import com.s.kernel.KernelSession;
import com.s.message.ProcessMessage;
import com.s.builders.MessageBuilder;
import com.s.step.Step;
import com.s.tlv.InterchangeProfile;
import com.s.tlv.KernelConfiguration;
import com.s.tlv.VerificationResults;

public final class ProcessMessageHandler extends Step {

    private ValueProvider primaryStore;
    private ValueProvider secondaryStore;
    private ValueProvider tertiaryStore;

    private RelayResistanceStep delegate;

    public ProcessMessageHandler(Environment environment, RelayResistanceStep next) {
        super(environment);

        primaryStore = ((KernelData) environment.dataStores()).primary();
        secondaryStore = ((KernelData) environment.dataStores()).secondary();
        tertiaryStore = ((KernelData) environment.dataStores()).tertiary();

        this.delegate = next;
    }

    @Override
    public final void execute(ProcessMessage responseApdu, Session tl, StepCallback callback) {
        KernelSession kernelSession = (KernelSession) tl;

        VerificationResults ser = (VerificationResults) primaryStore.get(Integer.valueOf(149));

        InterchangeProfile cer = (InterchangeProfile) tertiaryStore.get(Integer.valueOf(130));

        KernelConfiguration sai = (KernelConfiguration) secondaryStore.get(Integer.valueOf(14647579));

        sai.isRelayResistanceEnabled();
        cer.supportsRelayResistance();
        boolean aipFailed = !(sai.isRelayResistanceEnabled() && cer.supportsRelayResistance());

        if (aipFailed) {
            ser.setRelayResistanceNotPerformed();

            KeyReference bp = kernelSession.application.identifier();
            if (BuilderRegistry.builders.containsKey(bp)) {
                ProcessMessage apdu = ((MessageBuilder) BuilderRegistry.builders.get(bp))
                        .build(kernelSession.application.data(), null, true);
                environment.send(apdu);
                callback.onDone();
                return;
            }
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

        kernelSession.relayResistanceAttempts = 0;
        delegate.execute(responseApdu, tl, callback);
        callback.onStage(kernelSession.stage.current());
    }
}
