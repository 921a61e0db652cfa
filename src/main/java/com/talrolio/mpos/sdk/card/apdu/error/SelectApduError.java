package com.talrolio.mpos.sdk.card.apdu.error;

/** The error side of a SELECT answer. */
public class SelectApduError extends ApduError {

    public SelectApduError(byte[] data) {
        super(data);
    }
}
