package com.s.state;

import java.util.Map;

/** The SDK's shared entries, made anew each time it is built. */
public final class SharedEntries {

    public static Map<Object, Object> entries;

    private SharedEntries() {
    }
}
