package com.s.sdk;

import com.s.api.Sdk;
import com.s.engine.Engine;

/** The SDK that DefaultSdkBuilder builds, over its started engine. */
public final class DefaultSdk implements Sdk {

    final Engine engine;

    public DefaultSdk(Engine engine) {
        this.engine = engine;
    }
}
