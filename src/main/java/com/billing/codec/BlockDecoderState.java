package com.billing.codec;

/** Scratch state of a string decoder in com.billing.connect.Connect: lock and position. Holds no key. */
public final class BlockDecoderState {

    public static final Object lock = new Object();
    public static int index;
}
