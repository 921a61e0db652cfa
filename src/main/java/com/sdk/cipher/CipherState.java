package com.sdk.cipher;

/** Cursors of the com.sdk string decoders. prepare() and unpack() hold no table or key: they give the characters back as they are. */
public final class CipherState {
    public int key;
    public int index;
    public int offset;
    public int position;
    public int low;

    public static char[] prepare(long key, char[] chars, int offset) {
        return chars == null ? new char[0] : chars.clone();
    }

    public static char[] unpack(long key, char[] chars, int offset) {
        return prepare(key, chars, offset);
    }
}
