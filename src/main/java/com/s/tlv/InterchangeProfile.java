package com.s.tlv;

import com.s.emv.TlvElement;

/** Application Interchange Profile (82), 2 bytes. */
public class InterchangeProfile extends TlvElement {

    public InterchangeProfile(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean bit(int index, int mask) {
        return value.length > index && (value[index] & mask) != 0;
    }

    /** Byte 1 bit 5. */
    public boolean supportsCardholderVerification() {
        return bit(0, 0x10);
    }

    /** Byte 1 bit 2. */
    public boolean supportsOnDeviceCvm() {
        return bit(0, 0x02);
    }

    /** Byte 2 bit 1, relay resistance protocol supported. */
    public boolean supportsRelayResistance() {
        return bit(1, 0x01);
    }
}
