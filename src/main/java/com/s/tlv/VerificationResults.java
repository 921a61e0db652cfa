package com.s.tlv;

import com.s.emv.TlvElement;

import java.util.Arrays;

/** Terminal Verification Results (95), 5 bytes (a shorter value is padded); the setters raise their bits. */
public class VerificationResults extends TlvElement {

    public VerificationResults(int tag, byte[] value) {
        super(tag, value != null && value.length >= 5 ? value : Arrays.copyOf(value == null ? new byte[0] : value, 5));
    }

    private void set(int index, int mask) {
        value[index] |= (byte) mask;
    }

    /** Byte 5 bits 2-1, relay resistance performed: 01 not performed. */
    public void setRelayResistanceNotPerformed() {
        value[4] = (byte) (value[4] & ~0x03 | 0x01);
    }

    /** Byte 5 bits 2-1, relay resistance performed: 10 performed. */
    public void setRelayResistancePerformed() {
        value[4] = (byte) (value[4] & ~0x03 | 0x02);
    }

    /** Byte 5 bit 3. */
    public void setTimeLimitsExceeded() {
        set(4, 0x04);
    }

    /** Byte 5 bit 4. */
    public void setThresholdExceeded() {
        set(4, 0x08);
    }

    /** Byte 1 bit 6, ICC data missing. */
    public void markDataMissing() {
        set(0, 0x20);
    }

    /** Byte 3 bit 3, online PIN entered. */
    public void markOnlinePinEntered() {
        set(2, 0x04);
    }

    /** Byte 3 bit 7, unrecognised CVM. */
    public void markUnrecognisedCvm() {
        set(2, 0x40);
    }

    /** Byte 3 bit 8, cardholder verification was not successful. */
    public void markVerificationFailed() {
        set(2, 0x80);
    }
}
