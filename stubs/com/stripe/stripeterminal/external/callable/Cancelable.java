// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

public interface Cancelable {
    void cancel(Callback callback);
}
