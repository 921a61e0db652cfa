// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.PaymentStatus;

public interface TerminalListener {
    void onConnectionStatusChange(ConnectionStatus status);
    void onPaymentStatusChange(PaymentStatus status);
}
