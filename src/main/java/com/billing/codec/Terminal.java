package com.billing.codec;

/** Scratch state of a string decoder in com.billing.connect.Connect: lock, position, current char. Holds no key. */
public final class Terminal {

    public static final Object Build = new Object();
    public static int Billing;
    public static char Connect;
}
