package com.reflect.state;

/** Cursor of TapToPay's string decoder. */
public final class DecodeState {
    public int index;
    public int length;
}
