package com.pelvinex.app.ttpkernel;

/** A transaction's final outcome. */
public enum TtpOutcome {
    APPROVED,
    TRY_ANOTHER_CARD,
    ABORTED
}
