package com.s.options;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The options set on the SDK. */
public final class Options {

    public static final Set<Option> applied = new CopyOnWriteArraySet<>();

    private Options() {
    }

    public static void apply(Option option) {
        if (option != null) {
            applied.add(option);
        }
    }
}
