package com.s.data;

import com.s.emv.TlvElement;

/** Terminal Type (9F35), n2: the types 14, 15 and 16 are the ATM ones. */
public class FeatureConfiguration extends TlvElement {

    public FeatureConfiguration(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean is(int type) {
        return value.length > 0 && (value[0] & 0xFF) == type;
    }

    public boolean isOptionEnabled() {
        return is(0x14);
    }

    public boolean isAlternateOptionEnabled() {
        return is(0x15);
    }

    public boolean isExtendedOptionEnabled() {
        return is(0x16);
    }
}
