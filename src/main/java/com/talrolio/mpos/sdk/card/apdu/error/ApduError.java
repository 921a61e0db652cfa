package com.talrolio.mpos.sdk.card.apdu.error;

/** The error side of a card answer: its bytes, or null when the card gave no answer. */
public class ApduError {

    private final byte[] data;

    public ApduError(byte[] data) {
        this.data = data;
    }

    /** True when the card gave no answer at all. */
    public boolean isContentMissing() {
        return data == null;
    }
}
