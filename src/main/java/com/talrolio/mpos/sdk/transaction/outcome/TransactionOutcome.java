package com.talrolio.mpos.sdk.transaction.outcome;

import com.sdk.kernel.OutcomeData;

/** A transaction's outcome: its type and parameters, the L2 error code (0: none) and the data that goes with it. */
public final class TransactionOutcome {
    private final OutcomeType type;
    private final OutcomeData.Parameters params;
    public final int errorCode;
    public final Object data;

    public TransactionOutcome(OutcomeType type, OutcomeData.Parameters params, int errorCode, Object data) {
        this.type = type;
        this.params = params;
        this.errorCode = errorCode;
        this.data = data;
    }

    public OutcomeType getType() {
        return type;
    }

    public OutcomeData.Parameters getParams() {
        return params;
    }
}
