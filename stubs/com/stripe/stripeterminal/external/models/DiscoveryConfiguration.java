// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public abstract class DiscoveryConfiguration {
    public final boolean isSimulated;

    DiscoveryConfiguration(boolean isSimulated) {
        this.isSimulated = isSimulated;
    }

    /** A timeout of 0 seconds discovers until a reader is connected. */
    public static final class BluetoothDiscoveryConfiguration extends DiscoveryConfiguration {
        public final int timeout;

        public BluetoothDiscoveryConfiguration(int timeout, boolean isSimulated) {
            super(isSimulated);
            this.timeout = timeout;
        }
    }

    public static final class TapToPayDiscoveryConfiguration extends DiscoveryConfiguration {
        public TapToPayDiscoveryConfiguration(boolean isSimulated) {
            super(isSimulated);
        }
    }
}
