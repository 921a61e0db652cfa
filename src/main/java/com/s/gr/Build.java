package com.s.gr;

import com.s.keys.KeyNamespace;

/** The namespace that com.s.gz.Billing's handles are named in. */
public final class Build {

    private Build() {
    }

    public static KeyNamespace Connect() {
        return KeyNamespace.getDefault();
    }
}
