// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** The QR code that a non-card payment method shows to the customer. */
public class QrCodeDisplayData {
    private final PaymentMethodType paymentMethodType;
    private final String qrCodeImageUrlPng;

    public QrCodeDisplayData(PaymentMethodType paymentMethodType, String qrCodeImageUrlPng) {
        this.paymentMethodType = paymentMethodType;
        this.qrCodeImageUrlPng = qrCodeImageUrlPng;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getQrCodeImageUrlPng() {
        return qrCodeImageUrlPng;
    }
}
