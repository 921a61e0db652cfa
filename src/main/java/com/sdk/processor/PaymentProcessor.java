package com.sdk.processor;

import com.s.keys.KeyReference;
import com.s.registry.BuilderRegistry;
import com.sdk.process.ProcessMessageBuilder;
import com.sdk.reader.TokenMessageBuilder;

/**
 * The component that processes the payment: its id and the keys of its two message builders, which
 * are registered with the keys unless already there.
 */
public class PaymentProcessor {

    private final KeyReference id;
    private final KeyReference processBuilderId;
    private final KeyReference tokenBuilderId;

    public PaymentProcessor(KeyReference id, KeyReference processBuilderId, KeyReference tokenBuilderId) {
        this.id = id;
        this.processBuilderId = processBuilderId;
        this.tokenBuilderId = tokenBuilderId;
        BuilderRegistry.BUILDERS.putIfAbsent(processBuilderId, new ProcessMessageBuilder(processBuilderId));
        BuilderRegistry.BUILDERS.putIfAbsent(tokenBuilderId, new TokenMessageBuilder(tokenBuilderId));
    }

    public KeyReference getId() {
        return id;
    }

    public KeyReference getProcessBuilderId() {
        return processBuilderId;
    }

    public KeyReference getTokenBuilderId() {
        return tokenBuilderId;
    }
}
