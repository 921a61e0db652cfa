package com.sdk.kernel;

import com.s.values.ValueProvider;

/**
 * A kernel's data: the card's, the terminal's, the transaction's and the outgoing data stores,
 * and the outcome being made (outcomeFactory is the same outcome under its other name).
 */
public class KernelData {

    private final ValueProvider cardData = new ValueProvider();
    private final ValueProvider terminalData = new ValueProvider();
    private final ValueProvider transactionData = new ValueProvider();
    private final ValueProvider outgoingData = new ValueProvider();
    public final OutcomeData outcome = new OutcomeData();
    public final OutcomeData outcomeFactory = outcome;
    /** The transaction data under the settings handler's name. */
    public final ValueProvider source = transactionData;

    public ValueProvider cardData() {
        return cardData;
    }

    public ValueProvider terminalData() {
        return terminalData;
    }

    public ValueProvider transactionData() {
        return transactionData;
    }

    public ValueProvider outgoingData() {
        return outgoingData;
    }

    /** The card data under the usage checks' and settings handler's name. */
    public ValueProvider configurationStore() {
        return cardData;
    }

    /** The terminal data under the usage checks' and settings handler's name. */
    public ValueProvider stateStore() {
        return terminalData;
    }

    /** The outgoing data under the settings handler's name. */
    public ValueProvider outputStore() {
        return outgoingData;
    }

    /** The terminal's data (TVR, unpredictable numbers), under the relay steps' name. */
    public ValueProvider primary() {
        return terminalData;
    }

    /** The terminal's data again, where the relay steps read the kernel configuration (DF811B). */
    public ValueProvider secondary() {
        return terminalData;
    }

    /** The card's data (AIP), under the relay steps' name. */
    public ValueProvider tertiary() {
        return cardData;
    }
}
