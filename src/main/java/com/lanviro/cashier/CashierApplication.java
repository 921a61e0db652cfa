/*
 * Passes each application start to Stripe Terminal's application delegate, once per process start.
 */
package com.lanviro.cashier;

import android.app.Application;

import com.stripe.stripeterminal.TerminalApplicationDelegate;

public final class CashierApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TerminalApplicationDelegate.onCreate(this);
    }
}
