package com.app.state;

/** Cursor of AudioAlertPlayer's pair decoder. */
public final class PairCursor {
    public int index;
}
