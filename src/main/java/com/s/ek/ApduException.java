package com.s.ek;

/** A command that the APDU layer does not know. */
public class ApduException extends RuntimeException {

    public ApduException(String message) {
        super(message);
    }
}
