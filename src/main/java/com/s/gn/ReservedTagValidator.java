/*
 * Rejects payment data that holds any tag listed by ReservedTags, throwing an
 * IllegalArgumentException that names the first offending tag in hex, taken in the order getTags
 * yields them.
 */
package com.s.gn;

import com.s.emv.PaymentData;
import com.s.emv.ReservedTags;
import com.s.bytes.ByteArray;

import java.util.List;

public final class ReservedTagValidator implements ValidationRule {
    @Override
    public final void validate(PaymentData emv) {
        List<Integer> list = ReservedTags.getAll();
        for (Integer key : emv.getTags()) {
            if (list.contains(key)) {
                throw new IllegalArgumentException("Invalid mPOS configuration. Tag " + ByteArray.fromInt(key).toHex() + " is reserved for card usage only." +
                        " Please reinitialize the SDK with correct configuration.");
            }
        }
    }
}
