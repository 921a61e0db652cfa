package com.s.error;

/** A value, such as a date, that fails its validation. */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
