package com.s.errors;

/** A transaction could not be started or ended. */
public class TransactionException extends Exception {

    public TransactionException(String message) {
        super(message);
    }
}
