package com.s.gj;

/** A card response that the kernel cannot read: empty, in the wrong format or malformed. */
public class EmvException extends Exception {

    public EmvException() {
        super();
    }

    public EmvException(String message) {
        super(message);
    }

    public EmvException(String message, Throwable cause) {
        super(message, cause);
    }
}
