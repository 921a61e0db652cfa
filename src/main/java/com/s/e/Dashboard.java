package com.s.e;

/** Scratch state of a string decoder in com.s.gz.Billing: lock and position. Holds no table. */
public final class Dashboard {

    public static final Object Build = new Object();
    public static int Connect;
}
