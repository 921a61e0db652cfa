package com.zaldanix.outcome;

/** An outcome's status, with its code in the Outcome Parameter Set. */
public enum OutcomeStatus {
    END_APPLICATION(0x4),
    SELECT_NEXT(0x5);

    public final int code;

    OutcomeStatus(int code) {
        this.code = code;
    }
}
