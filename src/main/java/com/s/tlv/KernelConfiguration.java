package com.s.tlv;

import com.s.emv.TlvElement;

/** Kernel Configuration (DF811B), 1 byte. */
public class KernelConfiguration extends TlvElement {

    public KernelConfiguration(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean bit(int mask) {
        return value.length > 0 && (value[0] & mask) != 0;
    }

    /** Bit 5, relay resistance protocol supported. */
    public boolean isRelayResistanceEnabled() {
        return bit(0x10);
    }

    /** Bit 6, on-device cardholder verification supported. */
    public boolean isOnDeviceCvmSupported() {
        return bit(0x20);
    }
}
