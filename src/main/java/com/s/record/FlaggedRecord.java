/*
 * Pairs an optional PaymentData with a Boolean flag; log() does nothing.
 */
package com.s.record;

import com.s.emv.PaymentData;

final public class FlaggedRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public PaymentData paymentData;
    public Boolean flag;
    //</editor-fold>

    public FlaggedRecord(PaymentData paymentData, Boolean flag) {
        this.paymentData = paymentData;
        this.flag = flag;
    }

    /**
     * This constructor leaves paymentData null.
     */
    public FlaggedRecord(Boolean flag) {
        this.flag = flag;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
    }
    //</editor-fold>
}
