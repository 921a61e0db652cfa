// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** What a non-card payment method asks the customer to do next: here, scan a QR code. */
public class NextAction {
    private final String nonCardPaymentMethodTypeAndImageUrl;
    private final String nonCardPaymentMethodSvgImageUrl;
    private final Long qrCodeExpirationMs;
    private final String json;

    /** json is the next action as the service sent it, null when it is not kept. */
    public NextAction(String nonCardPaymentMethodTypeAndImageUrl, String nonCardPaymentMethodSvgImageUrl,
            Long qrCodeExpirationMs, String json) {
        this.nonCardPaymentMethodTypeAndImageUrl = nonCardPaymentMethodTypeAndImageUrl;
        this.nonCardPaymentMethodSvgImageUrl = nonCardPaymentMethodSvgImageUrl;
        this.qrCodeExpirationMs = qrCodeExpirationMs;
        this.json = json;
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

    public String getJson() {
        return json;
    }
}
