/*
 * Fails with an IllegalArgumentException carrying the given message whenever the payment data
 * lacks the one required tag.
 */
package com.s.gn;

import com.s.emv.PaymentData;

public final class RequiredTagCheck implements ValidationRule {
    // Fields
    private int tag;
    private String errorMessage;

    public RequiredTagCheck(int tag, String errorMessage)
    {
this.tag=tag;
this.errorMessage=errorMessage;
    }

    @Override
    public final void validate(PaymentData emv) {
        if (!emv.hasTag(tag))
              throw new IllegalArgumentException(errorMessage);
    }
}
