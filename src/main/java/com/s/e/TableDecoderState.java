package com.s.e;

/** Scratch state of a string decoder in com.s.gz.Billing: lock, length, index. Holds no table. */
public final class TableDecoderState {

    public static final Object lock = new Object();
    public static int length;
    public static int index;
}
