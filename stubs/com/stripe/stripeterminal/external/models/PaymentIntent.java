// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public class PaymentIntent {
    private final String id;
    private final PaymentIntentStatus status;

    public PaymentIntent(String id, PaymentIntentStatus status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public PaymentIntentStatus getStatus() {
        return status;
    }
}
