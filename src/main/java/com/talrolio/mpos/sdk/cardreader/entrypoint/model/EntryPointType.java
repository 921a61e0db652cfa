package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

/** The kinds of entry point; a card reader context holds at most one handler of each. */
public enum EntryPointType {
}
