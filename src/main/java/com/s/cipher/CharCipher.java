package com.s.cipher;

/** Cursors of TerminalConfigurator's string decoder. prepare() holds no table or key: it gives the characters back as they are. */
public final class CharCipher {
    public int index;
    public int position;

    public static char[] prepare(long key, char[] chars, int offset) {
        return chars == null ? new char[0] : chars.clone();
    }
}
