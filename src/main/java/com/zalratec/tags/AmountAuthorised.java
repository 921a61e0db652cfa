package com.zalratec.tags;

import com.s.emv.TlvElement;

/** Amount, Authorised (9F02), n12 in 6 bytes. */
public class AmountAuthorised extends TlvElement {

    public AmountAuthorised(int tag, byte[] value) {
        super(tag, value);
    }
}
