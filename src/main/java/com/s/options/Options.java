package com.s.options;

/** The options set on the SDK; none of them changes what the SDK does here. */
public final class Options {

    private Options() {
    }

    public static void apply(Option option) {
    }
}
