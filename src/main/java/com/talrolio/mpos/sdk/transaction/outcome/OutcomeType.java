package com.talrolio.mpos.sdk.transaction.outcome;

/** The kind of a transaction outcome that the entry point acts on. */
public enum OutcomeType {
    TRY_AGAIN,
    SELECT_NEXT,
    END_APPLICATION
}
