/*
 * Decides whether relay resistance runs before the message exchange goes on. It reads verification
 * results, the interchange profile and the kernel configuration from three data stores. If relay
 * resistance is not both enabled and supported, it marks it as not performed, sends the message
 * built by the application's registered builder and finishes. Otherwise it resets the attempt
 * counter and hands control to RelayResistanceStep.
 */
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

    /**
     * Each store is cached once at construction from the environment's KernelData; the casts throw
     * ClassCastException if the data stores are another type.
     */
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
    public final void execute(ProcessMessage responseApdu, Session session, StepCallback callback) {
        KernelSession kernelSession = (KernelSession) session;

        // Each lookup is cast to the type this step expects, so an entry of another type fails
        // here.
        VerificationResults verificationResults = (VerificationResults) primaryStore.get(149);

        InterchangeProfile interchangeProfile = (InterchangeProfile) tertiaryStore.get(130);

        KernelConfiguration kernelConfiguration = (KernelConfiguration) secondaryStore.get(14647579);

        kernelConfiguration.isRelayResistanceEnabled();
        interchangeProfile.supportsRelayResistance();
        // Relay resistance is skipped when either the configuration flag or the profile flag is
        // false.
        boolean aipFailed = !(kernelConfiguration.isRelayResistanceEnabled() && interchangeProfile.supportsRelayResistance());

        if (aipFailed) {
            verificationResults.setRelayResistanceNotPerformed();

            // The builder is looked up by application identifier and called with null payment
            // data. If no builder is registered, a SecurityException is thrown and the callback is
            // never told the step finished.
            KeyReference identifier = kernelSession.application.identifier();
            if (BuilderRegistry.builders.containsKey(identifier)) {
                environment.send(((MessageBuilder) BuilderRegistry.builders.get(identifier))
                        .build(kernelSession.application.data(), null, true));
                callback.onDone();
                return;
            }
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

        // Starting at zero gives the response handler its full allowance of repeats, since it
        // retries only while the counter is below 2.
        kernelSession.relayResistanceAttempts = 0;
        delegate.execute(responseApdu, session, callback);
        // The stage is reported after the delegate has sent its command, so it reflects the
        // session's stage at that point.
        callback.onStage(kernelSession.stage.current());
    }
}
