/*
 * Pairs one transaction type with the combination configurations set up for it; ReaderConfig holds
 * a list of these.
 */
package com.talrolio.mpos.sdk.cardreader.config;

import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.List;

/** The combinations configured for one transaction type. */
public class TransactionTypeConfiguration {

    private final TransactionType transactionType;
    /**
     * Stored as passed, so the getter returns the caller's own list, and a null or empty list is
     * kept as it is.
     */
    private final List<CombinationConfiguration> combinationConfigurations;

    public TransactionTypeConfiguration(TransactionType transactionType,
            List<CombinationConfiguration> combinationConfigurations) {
        this.transactionType = transactionType;
        this.combinationConfigurations = combinationConfigurations;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public List<CombinationConfiguration> getCombinationConfigurations() {
        return combinationConfigurations;
    }
}
