package com.sdk.payload;

/** SDK data sent to the reader, kept under FF000009. */
public class SdkPayload {
    public final byte[] data;

    public SdkPayload(byte[] data) {
        this.data = data;
    }
}
