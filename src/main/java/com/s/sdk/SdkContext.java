package com.s.sdk;

import com.s.emv.PaymentData;

/** What the built SDK shares: the terminal's default data. */
public final class SdkContext {

    public static final SdkContext INSTANCE = new SdkContext();

    public PaymentData defaultData;

    private SdkContext() {
    }
}
