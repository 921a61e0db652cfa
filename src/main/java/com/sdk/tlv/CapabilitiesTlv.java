package com.sdk.tlv;

import com.s.emv.Callback2;

import java.util.Arrays;

/** Terminal Capabilities (9F33), 3 bytes: card data input (byte 1), CVM (byte 2), security (byte 3). */
public class CapabilitiesTlv extends Callback2 {

    public CapabilitiesTlv(int tag, byte[] value) {
        super(tag, value == null || value.length < 3 ? Arrays.copyOf(value == null ? new byte[0] : value, 3) : value);
    }

    public void setCardInput(byte value) {
        this.value[0] = value;
    }

    public void setSecurity(byte value) {
        this.value[2] = value;
    }
}
