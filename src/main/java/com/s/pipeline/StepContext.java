package com.s.pipeline;

import com.s.entropy.EntropySource;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.transaction.TransactionData;

/** What the entry point's steps see: the transaction context, with its unpredictable-number source and its own outcomes. */
public abstract class StepContext extends TransactionContext implements OutcomeDispatcher {
    private final EntropySource source = new EntropySource();

    protected StepContext(TransactionData transactionData, ReaderConfig config, Runnable onEnd) {
        super(transactionData, config, onEnd);
    }

    /** The source of the unpredictable number (9F37). */
    public EntropySource source() {
        return source;
    }
}
