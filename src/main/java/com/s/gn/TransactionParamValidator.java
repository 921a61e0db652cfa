package com.s.gn;

import com.s.emv.EmvTag;
import com.s.emv.PaymentData;
import com.s.emv.TagTable;
import com.s.value.TagValue;

public final class TransactionParamValidator implements ValidationRule {
    @Override
    public final void validate(PaymentData emv) {
        for (Integer tag : emv.getTags()) {
            if (null == TagTable.lookup(tag) || !TagTable.lookup(tag).getUsages().contains(EmvTag.Usage.TRANSACTION_PARAMS)) {
                throw new IllegalArgumentException("Invalid transaction parameter. Tag " + TagValue.fromInt(tag).asString() + " is not allowed while initiating a transaction." +
                        " Please, retry transaction with valid transaction parameter.");
            }
        }
    }
}
