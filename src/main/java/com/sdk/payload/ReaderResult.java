package com.sdk.payload;

import com.s.emv.PaymentData;

/** What the reader gives back: the card's payment data, and whether it is ready for processing. */
public class ReaderResult {
    public final PaymentData paymentData;
    public final boolean ready;

    public ReaderResult(PaymentData paymentData, boolean ready) {
        this.paymentData = paymentData;
        this.ready = ready;
    }
}
