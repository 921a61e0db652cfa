// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ConnectionTokenException;

public interface ConnectionTokenCallback {
    void onSuccess(String token);
    void onFailure(ConnectionTokenException e);
}
