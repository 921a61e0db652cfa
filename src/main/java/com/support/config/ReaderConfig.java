/*
 * Wraps the list of transaction-type configurations given at construction and returns that same
 * list from its getter without copying or checking it, so a null or empty list is kept as given.
 */
package com.support.config;

import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;

import java.util.List;

/** The reader's configuration: the combinations of each transaction type. */
public class ReaderConfig {

    private final List<TransactionTypeConfiguration> transactionTypeConfigurations;

    public ReaderConfig(List<TransactionTypeConfiguration> transactionTypeConfigurations) {
        this.transactionTypeConfigurations = transactionTypeConfigurations;
    }

    public List<TransactionTypeConfiguration> getTransactionTypeConfigurations() {
        return transactionTypeConfigurations;
    }
}
