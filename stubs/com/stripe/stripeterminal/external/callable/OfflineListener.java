// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.OfflineStatus;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.TerminalException;

public interface OfflineListener {
    void onOfflineStatusChange(OfflineStatus status);
    void onPaymentIntentForwarded(PaymentIntent paymentIntent, TerminalException e);
    void onForwardingFailure(TerminalException e);
}
