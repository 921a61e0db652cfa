package com.sdk.tlv;

import com.s.emv.TlvElement;

import java.util.Arrays;

/** Terminal Capabilities (9F33), 3 bytes: card data input (byte 1), CVM (byte 2), security (byte 3). */
public class CapabilitiesTlv extends TlvElement {

    public CapabilitiesTlv(int tag, byte[] value) {
        super(tag, value == null || value.length < 3 ? Arrays.copyOf(value == null ? new byte[0] : value, 3) : value);
    }

    public void setCardInput(byte value) {
        this.value[0] = value;
    }

    public void setSecurity(byte value) {
        this.value[2] = value;
    }

    /** Byte 2 bit 8, plaintext PIN for ICC verification. */
    public boolean supportsPlaintextPin() {
        return (value[1] & 0x80) != 0;
    }

    /** Byte 2 bit 7, enciphered PIN for online verification. */
    public boolean supportsOnlinePin() {
        return (value[1] & 0x40) != 0;
    }

    /** Byte 2 bit 6. */
    public boolean supportsSignature() {
        return (value[1] & 0x20) != 0;
    }

    /** Byte 2 bit 5, enciphered PIN for offline verification. */
    public boolean supportsEncipheredPin() {
        return (value[1] & 0x10) != 0;
    }

    /** Byte 2 bit 4, no CVM required. */
    public boolean supportsNoCvm() {
        return (value[1] & 0x08) != 0;
    }
}
