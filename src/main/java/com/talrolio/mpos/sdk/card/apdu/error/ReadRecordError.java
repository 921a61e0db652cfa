package com.talrolio.mpos.sdk.card.apdu.error;

/** The error side of a READ RECORD answer. */
public class ReadRecordError extends ApduError {

    public ReadRecordError(byte[] data) {
        super(data);
    }
}
