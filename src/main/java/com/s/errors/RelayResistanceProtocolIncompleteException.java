package com.s.errors;

/** Relay resistance could not be run to its end. */
public class RelayResistanceProtocolIncompleteException extends Exception {

    public RelayResistanceProtocolIncompleteException(String message) {
        super(message);
    }
}
