// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

import com.stripe.stripeterminal.external.callable.MobileReaderListener;
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener;

public abstract class ConnectionConfiguration {
    public final String locationId;

    ConnectionConfiguration(String locationId) {
        this.locationId = locationId;
    }

    public static final class BluetoothConnectionConfiguration extends ConnectionConfiguration {
        public final MobileReaderListener listener;

        public BluetoothConnectionConfiguration(String locationId, MobileReaderListener listener) {
            super(locationId);
            this.listener = listener;
        }
    }

    public static final class TapToPayConnectionConfiguration extends ConnectionConfiguration {
        public final boolean autoReconnect;
        public final TapToPayReaderListener listener;

        public TapToPayConnectionConfiguration(String locationId, boolean autoReconnect, TapToPayReaderListener listener) {
            super(locationId);
            this.autoReconnect = autoReconnect;
            this.listener = listener;
        }
    }
}
