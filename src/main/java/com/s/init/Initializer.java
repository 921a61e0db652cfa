package com.s.init;

/** The SDK's start-up hook, run before its engine is made; nothing in this build needs setting up there. */
public final class Initializer {

    private Initializer() {
    }

    public static void initialize() {
    }
}
