package com.zalratec.outcome;

/** The cardholder verification an outcome asks for, with its code in the Outcome Parameter Set. */
public enum CvmType {
    NO_CVM(0x0),
    OBTAIN_SIGNATURE(0x1),
    ONLINE_PIN(0x2),
    CONFIRMATION_CODE_VERIFIED(0x3);

    public final int code;

    CvmType(int code) {
        this.code = code;
    }
}
