package com.s.e;

/** Scratch state of a string decoder in com.s.gz.Billing: lock and index. Holds no table. */
public final class XorDecoderState {

    public static final Object lock = new Object();
    public static int index;
}
