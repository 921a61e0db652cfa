package com.s.ei;

/** Cursor and current character of ContactlessKernel's string decoder. */
public final class CharCipher {
    public int index;
    public char output;
}
