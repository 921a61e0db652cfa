package com.s.connection;

/** The state of the reader's connection to the card. */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED;

    /** The state as the log shows it. */
    public String describe() {
        return name();
    }
}
