package com.talrolio.mpos.sdk.card.apdu.error;

/** The error side of a GET PROCESSING OPTIONS answer. */
public class GetProcessingOptionsError extends ApduError {

    public GetProcessingOptionsError(byte[] data) {
        super(data);
    }
}
