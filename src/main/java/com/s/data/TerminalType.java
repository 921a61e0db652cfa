package com.s.data;

import com.s.emv.TlvElement;

/**
 * Terminal Type (9F35), n2: the types 14, 15 and 16 are a financial institution's unattended
 * terminals (online only, offline with online capability, offline only), the ATM ones.
 */
public class TerminalType extends TlvElement {

    public TerminalType(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean is(int type) {
        return value.length > 0 && (value[0] & 0xFF) == type;
    }

    public boolean isUnattendedOnlineOnly() {
        return is(0x14);
    }

    public boolean isUnattendedOfflineWithOnline() {
        return is(0x15);
    }

    public boolean isUnattendedOfflineOnly() {
        return is(0x16);
    }
}
