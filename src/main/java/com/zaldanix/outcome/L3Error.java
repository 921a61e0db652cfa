package com.zaldanix.outcome;

/** Level 3 errors, with their codes in the Error Indication. */
public enum L3Error {
    AMOUNT_NOT_PRESENT(0x03);

    public final int code;

    L3Error(int code) {
        this.code = code;
    }
}
