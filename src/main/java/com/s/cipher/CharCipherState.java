package com.s.cipher;

/** Cursor of PurchaseEventHandler's string decoder. */
public final class CharCipherState {
    public int index;
}
