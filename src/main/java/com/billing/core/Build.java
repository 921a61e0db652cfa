package com.billing.core;

import com.s.keys.KeyNamespace;

/** The namespace that com.billing.connect.Connect's handles are named in. */
public final class Build {

    private Build() {
    }

    public static KeyNamespace Connect() {
        return KeyNamespace.getDefault();
    }
}
