/*
 * An immutable record of one requested transaction, built once and only read afterwards. The two
 * amount arrays are kept and handed back as the same arrays the caller passed in, so a caller that
 * writes into one changes this transaction too.
 */
package com.talrolio.mpos.sdk.transaction;

import java.time.LocalDate;
import java.util.Currency;

/** What a transaction is asked for: type, currency, amounts (EMV n12 bytes) and date. */
public class TransactionData {

    private final TransactionType type;
    private final Currency currency;
    private final byte[] emvAmountAuthorized;
    private final byte[] emvCashbackAuthorized;
    private final LocalDate transactionDate;

    public TransactionData(TransactionType type, Currency currency, byte[] emvAmountAuthorized,
            byte[] emvCashbackAuthorized, LocalDate transactionDate) {
        this.type = type;
        this.currency = currency;
        this.emvAmountAuthorized = emvAmountAuthorized;
        this.emvCashbackAuthorized = emvCashbackAuthorized;
        this.transactionDate = transactionDate;
    }

    public TransactionType getType() {
        return type;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's amount.
     */
    public byte[] getEmvAmountAuthorized() {
        return emvAmountAuthorized;
    }

    public byte[] getEmvCashbackAuthorized() {
        return emvCashbackAuthorized;
    }

    public LocalDate getTransactionDate() {
        return transactionDate;
    }
}
