package com.sdk.outcome;

/** What the reader is told to do with the card session. */
public enum ReaderCommand {
    STOP
}
