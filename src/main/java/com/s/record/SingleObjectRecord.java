package com.s.record;

import com.s.emv.PaymentData;

/**
 * Wraps a single PaymentData reference, stored as given; null is not rejected.
 */
final public class SingleObjectRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public PaymentData paymentData;
    //</editor-fold>

    public SingleObjectRecord(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
    }
    //</editor-fold>
}
