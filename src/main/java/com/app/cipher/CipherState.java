package com.app.cipher;

/** Scratch state of EntryRegistry's string decoder; holds no key. */
public final class CipherState {

    public static final Object lock = new Object();
    public static int index;
    public static char current;
}
