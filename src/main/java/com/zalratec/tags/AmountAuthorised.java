package com.zalratec.tags;

import com.s.emv.Callback2;

/** Amount, Authorised (9F02), n12 in 6 bytes. */
public class AmountAuthorised extends Callback2 {

    public AmountAuthorised(int tag, byte[] value) {
        super(tag, value);
    }
}
