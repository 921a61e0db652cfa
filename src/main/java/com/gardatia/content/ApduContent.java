package com.gardatia.content;

/** A card answer's content, as its bytes. */
public final class ApduContent {

    private final byte[] data;

    public ApduContent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
