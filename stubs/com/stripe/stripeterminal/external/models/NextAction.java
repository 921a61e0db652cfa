// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** What a non-card payment method asks the customer to do next: here, scan a QR code. */
public class NextAction {
    private final String nonCardPaymentMethodTypeAndImageUrl;
    private final String nonCardPaymentMethodSvgImageUrl;
    private final Long qrCodeExpirationMs;

    public NextAction(String nonCardPaymentMethodTypeAndImageUrl, String nonCardPaymentMethodSvgImageUrl,
            Long qrCodeExpirationMs) {
        this.nonCardPaymentMethodTypeAndImageUrl = nonCardPaymentMethodTypeAndImageUrl;
        this.nonCardPaymentMethodSvgImageUrl = nonCardPaymentMethodSvgImageUrl;
        this.qrCodeExpirationMs = qrCodeExpirationMs;
    }

    public String getNonCardPaymentMethodTypeAndImageUrl() {
        return nonCardPaymentMethodTypeAndImageUrl;
    }

    public String getNonCardPaymentMethodSvgImageUrl() {
        return nonCardPaymentMethodSvgImageUrl;
    }

    public Long getQrCodeExpirationMs() {
        return qrCodeExpirationMs;
    }
}
