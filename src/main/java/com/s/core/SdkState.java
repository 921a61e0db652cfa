package com.s.core;

/** Scratch state of TagTable's name decoder: its lock, key multiplier and position. Holds no key. */
public final class SdkState {

    public static final Object lock = new Object();
    public static int multiplier;
    public static int cursor;

    private SdkState() {
    }
}
