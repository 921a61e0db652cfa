/*
 * A validation rule that, when the payment data lacks its one tag, writes the stored default value
 * there, or adds the bare tag through addTag if no default was given. A tag that is already
 * present is never changed.
 */
package com.s.gn;

import com.s.emv.TlvElement;
import com.s.emv.PaymentData;
import com.s.bytes.ByteArray;

// Supplies a tag that has not been set, with the default value when one is given
public final class DefaultValueRule implements ValidationRule {
    // Fields
    private int tag;
    private ByteArray defaultValue;

    public DefaultValueRule(int tag, ByteArray defaultValue) {
        this.tag = tag;
        this.defaultValue = defaultValue;
    }

    public DefaultValueRule(int tag) {
        this.tag = tag;
    }

    /**
     * A null element leaves tag at 0 and the default null, so validate then adds tag 0 without a
     * value.
     */
    public DefaultValueRule(TlvElement element) {
        if (element != null) {
            this.tag = element.getTag();
            this.defaultValue = element.getValue();
        }
    }

    @Override
    public final void validate(PaymentData emv) {
        if (!emv.hasTag(tag)) {
            if (defaultValue != null) {
                emv.putTag(tag, defaultValue.toBytes());
            } else
                emv.addTag(tag);
        }
    }

}
