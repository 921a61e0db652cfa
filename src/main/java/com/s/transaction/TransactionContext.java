package com.s.transaction;

import com.s.pipeline.StepChain;
import com.s.pipeline.StepContext;
import com.s.processing.ProcessingDataMapper;
import com.sdk.kernel.OutcomeData;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

/**
 * One transaction through the entry point, over the card that the host's reader holds. Its
 * processing data holds the combinations that the reader's configuration gives its transaction
 * type. Outcomes and requests go to the listener of the chain being run, the host's own until
 * start() puts another in its place.
 */
public class TransactionContext extends StepContext {
    private final CardConnector connector;
    private final TransactionListener hostListener;
    private TransactionListener listener;

    /** onEnd runs when the transaction is ended. */
    public TransactionContext(TransactionData transactionData, ReaderConfig config, CardConnector connector,
            TransactionListener listener, Runnable onEnd) {
        super(transactionData, config, onEnd);
        this.connector = connector;
        this.hostListener = listener;
        this.listener = listener;
        processingState().processingData = (ProcessingData) new ProcessingDataMapper().map(this);
    }

    public CardConnector connector() {
        return connector;
    }

    public TransactionListener listener() {
        return listener;
    }

    /** Runs the chain with listener as the one that hears the transaction. */
    public void start(StepChain chain, TransactionListener listener) {
        this.listener = listener;
        run(chain);
    }

    public void run(StepChain chain) {
        chain.proceed(this);
    }

    /** Puts the host's listener back. */
    public void reset() {
        listener = hostListener;
    }

    @Override
    public void dispatch(int errorCode, Object data, boolean restart) {
        OutcomeType type = restart ? OutcomeType.TRY_AGAIN : OutcomeType.END_APPLICATION;
        listener.onOutcome(this, new TransactionOutcome(type, new OutcomeData.Parameters(), errorCode, data));
    }
}
