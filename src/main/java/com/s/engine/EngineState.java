package com.s.engine;

import com.s.emv.PaymentData;

import java.util.List;

/** What the engine holds: its default data and profiles once started, and the transaction in progress. */
public final class EngineState {
    public PaymentData defaults;
    public List<PaymentData> profiles;
    public boolean started;
    public PaymentData transaction;
}
