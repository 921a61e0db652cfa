// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** A USB link to a reader that the app opens and hands to the SDK as the reader's connection. */
public class ExternalUsbChannel {
    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Told when the channel is lost. */
    public interface Listener {
        void onDisconnected(DisconnectReason reason);
    }

    public enum DisconnectReason { UNKNOWN }
}
