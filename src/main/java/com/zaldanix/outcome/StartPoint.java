package com.zaldanix.outcome;

/** Where the entry point starts again after an outcome, with its code in the Outcome Parameter Set. */
public enum StartPoint {
    C(0x2);

    public final int code;

    StartPoint(int code) {
        this.code = code;
    }
}
