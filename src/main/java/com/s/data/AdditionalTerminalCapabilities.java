package com.s.data;

import com.s.emv.TlvElement;

/** Additional Terminal Capabilities (9F40), 5 bytes. */
public class AdditionalTerminalCapabilities extends TlvElement {

    public AdditionalTerminalCapabilities(int tag, byte[] value) {
        super(tag, value);
    }

    /** Byte 1 bit 8, cash. */
    public boolean supportsCash() {
        return value.length > 0 && (value[0] & 0x80) != 0;
    }
}
