package com.s.keys;

import java.util.concurrent.atomic.AtomicInteger;

/** The scope that key names live in; next() hands out ids for keys scoped by number. */
public final class KeyNamespace {

    private static final KeyNamespace DEFAULT = new KeyNamespace();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private KeyNamespace() {
    }

    public static KeyNamespace getDefault() {
        return DEFAULT;
    }

    public static int next() {
        return NEXT_ID.incrementAndGet();
    }
}
