package com.s.pipeline;

import com.s.chain.Chain;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

/** One transaction as the payment handlers see it: what is asked, the reader's configuration and the processing state. */
public class TransactionContext {

    /** The processing state; its data is set once the transaction's processing data is made. */
    public static final class ProcessingState {
        public ProcessingData processingData;
    }

    private final ProcessingState processingState = new ProcessingState();
    private final TransactionData transactionData;
    private final ReaderConfig config;
    private final Runnable onEnd;
    /** The chain that proceed() goes on with; a payment handler sets it when the chain hands it this context. */
    Chain chain;

    /** onEnd runs when the transaction is ended. */
    public TransactionContext(TransactionData transactionData, ReaderConfig config, Runnable onEnd) {
        this.transactionData = transactionData;
        this.config = config;
        this.onEnd = onEnd;
    }

    public ProcessingState processingState() {
        return processingState;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    public ReaderConfig getConfig() {
        return config;
    }

    public ProcessingData processingData() {
        return processingState.processingData;
    }

    /** Hands this context on to the next step of its chain. */
    public void proceed() {
        chain.proceed(this);
    }

    /**
     * Runs the chain on what the mapper derives from this context (a step chain knows this context
     * as the one it runs for), then goes on with this context's own chain, if it has one.
     */
    public void runChain(ContextMapper<?> mapper, Chain chain) {
        if (chain instanceof StepChain) {
            ((StepChain<?>) chain).context = this;
        }
        chain.proceed(mapper.map(this));
        if (this.chain != null) {
            proceed();
        }
    }

    public void end() {
        onEnd.run();
    }
}
