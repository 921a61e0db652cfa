// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

import com.stripe.stripeterminal.external.callable.MobileReaderListener;
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener;

/**
 * Both constructors drop their arguments in this stub; the SDK keeps them for the connection.
 */
public abstract class ConnectionConfiguration {
    public static final class BluetoothConnectionConfiguration extends ConnectionConfiguration {
        public BluetoothConnectionConfiguration(String locationId, MobileReaderListener listener) {}
    }

    public static final class TapToPayConnectionConfiguration extends ConnectionConfiguration {
        public TapToPayConnectionConfiguration(String locationId, boolean autoReconnect, TapToPayReaderListener listener) {}
    }
}
