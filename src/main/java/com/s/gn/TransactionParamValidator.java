/*
 * Accepts payment data only when every tag it holds is known to TagTable and carries the
 * TRANSACTION_PARAMS category. The first tag failing either test raises an
 * IllegalArgumentException naming that tag in hex.
 */
package com.s.gn;

import com.s.emv.EmvTag;
import com.s.emv.PaymentData;
import com.s.emv.TagTable;
import com.s.bytes.ByteArray;

public final class TransactionParamValidator implements ValidationRule {
    @Override
    public final void validate(PaymentData emv) {
        for (Integer tag : emv.getTags()) {
            if (null == TagTable.getTag(tag) || !TagTable.getTag(tag).getCategories().contains(EmvTag.Category.TRANSACTION_PARAMS)) {
                throw new IllegalArgumentException("Invalid transaction parameter. Tag " + ByteArray.fromInt(tag).toHex() + " is not allowed while initiating a transaction." +
                        " Please, retry transaction with valid transaction parameter.");
            }
        }
    }
}
