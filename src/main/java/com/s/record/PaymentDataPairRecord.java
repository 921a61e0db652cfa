/*
 * Holds one PaymentData next to a list of them, both stored as given; log() does nothing.
 */
package com.s.record;

import com.s.emv.PaymentData;

import java.util.List;

final public class PaymentDataPairRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public List<PaymentData> paymentDataList;
    public PaymentData paymentData;
    //</editor-fold>

    public PaymentDataPairRecord(PaymentData paymentData, List<PaymentData> paymentDataList) {
        // The constructor takes the single item first, even though the list field is declared
        // first.
        this.paymentDataList = paymentDataList;
        this.paymentData = paymentData;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
    }
    //</editor-fold>
}
