package com.zaldanix.strings;

/** Scratch state of KernelStates' string decoder. decode() holds no table or key: it gives the characters back as they are. */
public final class Decoder {

    public static final Object lock = new Object();
    public static int index;
    public static int offset;

    public static char[] decode(long key, char[] chars, int salt) {
        return chars == null ? new char[0] : chars.clone();
    }
}
