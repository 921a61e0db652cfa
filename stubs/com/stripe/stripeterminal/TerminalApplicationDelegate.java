// Stand-in for the payment SDK's application hook (see Terminal.java): it marks the start of a
// process, which begins with no Terminal.
package com.stripe.stripeterminal;

import android.app.Application;

public final class TerminalApplicationDelegate {
    private TerminalApplicationDelegate() {}

    public static void onCreate(Application application) {
        Terminal.processStarted();
    }
}
