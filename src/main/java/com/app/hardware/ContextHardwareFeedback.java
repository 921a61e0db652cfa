/*
 * Holds an Android Context as a HardwareFeedback implementation and adds no methods.
 */
package com.app.hardware;

import android.content.Context;

public final class ContextHardwareFeedback implements HardwareFeedback {
    private final Context context;

    public ContextHardwareFeedback(Context context) {
        this.context = context;
    }
}
