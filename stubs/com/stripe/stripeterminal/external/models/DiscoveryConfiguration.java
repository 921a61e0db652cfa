// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public abstract class DiscoveryConfiguration {
    /** Discovers until a reader is connected (the app asks for a timeout of 0 seconds: none). */
    public static final class BluetoothDiscoveryConfiguration extends DiscoveryConfiguration {
        public BluetoothDiscoveryConfiguration(int timeout, boolean isSimulated) {}
    }

    public static final class TapToPayDiscoveryConfiguration extends DiscoveryConfiguration {
        public TapToPayDiscoveryConfiguration(boolean isSimulated) {}
    }
}
