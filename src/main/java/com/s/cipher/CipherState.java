package com.s.cipher;

/** Scratch state of PreferenceEntries' string decoder; holds no key. */
public final class CipherState {

    public static final Object lock = new Object();
    public static int index;
    public static char value;
}
