package com.zaldanix.flow;

import com.zaldanix.config.KernelConfig;

/** What a flow's handlers are given to work in: the kernel's configuration, and more in subclasses. */
public class BaseContext implements com.sdk.engine.Context {

    public final KernelConfig config;

    public BaseContext(KernelConfig config) {
        this.config = config;
    }
}
