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
 * type. listener() is the host's; the outcomes go to the listener that start() gives the chain it
 * runs, the host's own until then.
 */
public class TransactionContext extends StepContext {
    private final CardConnector connector;
    private final TransactionListener listener;
    private TransactionListener outcomeListener;

    /** onEnd runs when the transaction is ended. */
    public TransactionContext(TransactionData transactionData, ReaderConfig config, CardConnector connector,
            TransactionListener listener, Runnable onEnd) {
        super(transactionData, config, onEnd);
        this.connector = connector;
        this.listener = listener;
        this.outcomeListener = listener;
        processingState().processingData = (ProcessingData) new ProcessingDataMapper().map(this);
        processingState().processingData.readerConfig = config;
    }

    public CardConnector connector() {
        return connector;
    }

    public TransactionListener listener() {
        return listener;
    }

    /** Runs the chain with listener as the one that hears its outcomes. */
    public void start(StepChain chain, TransactionListener listener) {
        outcomeListener = listener;
        run(chain);
    }

    public void run(StepChain chain) {
        chain.proceed(this);
    }

    /** The outcomes go to the host's listener again. */
    public void reset() {
        outcomeListener = listener;
    }

    @Override
    public void dispatch(int errorCode, Object data, boolean restart) {
        OutcomeType type = restart ? OutcomeType.TRY_AGAIN : OutcomeType.END_APPLICATION;
        outcomeListener.onOutcome(this, new TransactionOutcome(type, new OutcomeData.Parameters(), errorCode, data));
    }
}
