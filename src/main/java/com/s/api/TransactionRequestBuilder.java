package com.s.api;

import com.talrolio.mpos.sdk.transaction.TransactionType;

/** Builds a transaction request from its type, its amount and further tags. */
public interface TransactionRequestBuilder {
    TransactionRequestBuilder withTransactionType(TransactionType type);

    TransactionRequestBuilder withAmountAuthorised(byte[] amount);

    TransactionRequestBuilder withTag(int tag, byte[] value);

    TransactionRequest build();
}
