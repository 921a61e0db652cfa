// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.TerminalException;

public interface Callback {
    void onSuccess();
    void onFailure(TerminalException e);
}
