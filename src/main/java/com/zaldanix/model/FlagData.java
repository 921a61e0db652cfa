package com.zaldanix.model;

import com.s.emv.TlvElement;

/** A flag element: set when any bit of its value is. */
public class FlagData extends TlvElement {

    public FlagData(int tag, byte[] value) {
        super(tag, value);
    }

    public boolean isSet() {
        for (byte b : value) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }
}
