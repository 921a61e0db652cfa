package com.billing.codec;

/** Scratch state of a string decoder in com.billing.connect.Connect: lock and position. Holds no key. */
public final class Billing {

    public static final Object As = new Object();
    public static int Connect;
}
