package com.s.engine;

import com.s.emv.PaymentData;

/** What the engine holds: its default data once started, and the transaction in progress. */
public final class EngineState {
    public PaymentData defaults;
    public boolean started;
    public PaymentData transaction;
}
