package com.s.ei;

/** Cursor of AudioAlertPlayer's table decoder. */
public final class CursorState {
    public int index;
    public int length;
}
