package com.s.strings;

/** Scratch state of ProcessorConfig's string decoder: lock, key multiplier, position. Holds no key. */
public final class SdkState {

    public static final Object lock = new Object();
    public static int multiplier;
    public static int index;
}
