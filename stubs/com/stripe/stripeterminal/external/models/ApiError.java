// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** The error that the payment service's server answered with. */
public class ApiError {
    private final String declineCode;

    public ApiError(String declineCode) {
        this.declineCode = declineCode;
    }

    /** Why the card's issuer or the service declined; null when it was not a decline. */
    public String getDeclineCode() {
        return declineCode;
    }
}
