package com.app.store;

import com.s.keys.KeyNamespace;

/** The namespace that entry keys are named in. */
public final class EntryStore {

    private EntryStore() {
    }

    public static KeyNamespace getDefault() {
        return KeyNamespace.getDefault();
    }
}
