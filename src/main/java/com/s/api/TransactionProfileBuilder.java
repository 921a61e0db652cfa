/*
 * A fluent builder of transaction profiles, in which each setter returns a
 * TransactionProfileBuilder so that calls can chain before build().
 */
package com.s.api;

import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

/** Builds a transaction profile: its type, transaction type and option, limits and further tags. */
public interface TransactionProfileBuilder {
    TransactionProfileBuilder withProfileType(ProfileType profileType);

    TransactionProfileBuilder forTransactionType(TransactionType transactionType);

    TransactionProfileBuilder withProfileOption(ProfileOption profileOption);

    /**
     * Limits are passed as raw bytes, in whatever encoding the implementation reads.
     */
    TransactionProfileBuilder withCvmRequiredLimit(byte[] value);

    TransactionProfileBuilder withContactlessTransactionLimit(byte[] value);

    TransactionProfileBuilder withContactlessTransactionLimitOnDeviceCvm(byte[] value);

    /**
     * Adds a value under a tag given as an int, beside the named fields.
     */
    TransactionProfileBuilder withTag(int tag, byte[] value);

    TransactionProfileBuilder withCustomBytes(byte[] value);

    TransactionProfile build();
}
