package com.s.e;

/** Scratch state of a string decoder in com.s.gz.Billing: lock, length, position. Holds no table. */
public final class You {

    public static final Object Build = new Object();
    public static int As;
    public static int Billing;
}
