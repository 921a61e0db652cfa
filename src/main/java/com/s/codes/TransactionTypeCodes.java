package com.s.codes;

import com.talrolio.mpos.sdk.transaction.TransactionType;

/** The Transaction Type (9C) value of each transaction type. */
public final class TransactionTypeCodes {

    private TransactionTypeCodes() {
    }

    public static byte codeOf(TransactionType type) {
        return type.getEmvValue()[0];
    }
}
