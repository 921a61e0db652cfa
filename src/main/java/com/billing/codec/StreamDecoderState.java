package com.billing.codec;

/** Scratch state of a string decoder in com.billing.connect.Connect: lock, position, current char. Holds no key. */
public final class StreamDecoderState {

    public static final Object lock = new Object();
    public static int index;
    public static char current;
}
