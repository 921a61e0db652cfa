/*
 * Splits a raw card reply into a payload and a two-byte status word, and sets success only for
 * status 90 00. The is* methods test the first byte of the payload.
 */
package com.s.response;

import java.util.HashMap;

public final class CardResponse {
    //<editor-fold desc="static variables">
    public static HashMap<com.s.ek.ApduCommand, CardResponse> cache;
    //</editor-fold>
    //<editor-fold desc="public variables">
    public byte[] payload;
    public byte[] statusWord;
    public byte[] rawBytes;
    public long timestamp;
    public boolean success;
    //</editor-fold>


    public CardResponse(final byte[] rawBytes) {
        // With fewer than 2 bytes there is no status word, so the payload is empty, the status and
        // raw arrays are zeroed, and success stays false.
        if (rawBytes == null || rawBytes.length < 2) {
            success = false;
            payload = new byte[0];
            statusWord = new byte[2];
            this.rawBytes = new byte[2];
        } else {
            this.rawBytes = rawBytes;

            if (rawBytes.length > 2) {
                // A 5-byte reply gives a 3-byte payload, with the status taken from bytes 3 and 4.
                payload = new byte[rawBytes.length - 2];
                System.arraycopy(rawBytes, 0, payload, 0, rawBytes.length - 2);
            } else {
                payload = new byte[]{};
            }

            statusWord = new byte[]{rawBytes[rawBytes.length - 2], rawBytes[rawBytes.length - 1]};

            // The mask is needed because the byte 0x90 is -112 when read as a signed int.
            if ((statusWord[0] & 0xFF) == 0x90 && statusWord[1] == 0x00) {
                success = true;
            }
        }
    }

    public CardResponse(final byte[] rawBytes, final long timestamp) {
        this(rawBytes);
        this.timestamp = timestamp;
    }


    //<editor-fold desc="payload Identification Methods">
    public final boolean isTemplate70() {
        return !(payload.length <= 0) && payload[0] == 0x70;
    }

    public final boolean isFormat1() {
        // The cast matters: 0x80 as an int is 128, which would never equal a signed byte.
        return !(payload.length <= 0) && payload[0] == (byte) 0x80;
    }

    public final boolean isFormat2() {
        return !(payload.length <= 0) && payload[0] == 0x77;
    }
    //</editor-fold>
}
