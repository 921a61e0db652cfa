package com.zaldanix.outcome;

/** Level 2 errors, with their codes in the Error Indication. */
public enum L2Error {
    CARD_DATA_MISSING(0x01),
    STATUS_BYTES(0x03),
    PARSING_ERROR(0x04),
    MAX_LIMIT_EXCEEDED(0x05),
    CARD_DATA_ERROR(0x06),
    TERMINAL_DATA_ERROR(0x0F);

    public final int code;

    L2Error(int code) {
        this.code = code;
    }
}
