package com.s.storage;

import com.s.keys.KeyNamespace;

/** The namespace that storage entries are named in. */
public final class Storage {

    private Storage() {
    }

    public static KeyNamespace getInstance() {
        return KeyNamespace.getDefault();
    }
}
