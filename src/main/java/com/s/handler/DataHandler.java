package com.s.handler;

import com.s.emv.PaymentData;

/** Works on a set of tags in place. */
public interface DataHandler {
    void handle(PaymentData paymentData);
}
