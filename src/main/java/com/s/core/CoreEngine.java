/*
 * Keeps its defaults and its current transaction in a shared EngineState. Calls must come in
 * order: start before process, and process before finish. Only one transaction can be open at a
 * time.
 */
package com.s.core;

import com.s.api.Callback;
import com.s.api.ConfigProvider;
import com.s.api.Observer;
import com.s.api.PaymentItemViewHolder;
import com.s.api.Plugin;
import com.s.dispatch.DispatchMode;
import com.s.dispatch.Dispatcher;
import com.s.emv.PaymentData;
import com.s.engine.Engine;
import com.s.engine.EngineState;
import com.s.engine.TransactionEngine;
import com.s.er.TerminalSource;
import com.s.errors.TransactionException;

import java.util.List;

/**
 * The SDK's engine. Started with the terminal's default data, it takes one transaction at a
 * time: its data is the default data with the request's tags over it.
 */
public final class CoreEngine implements Engine, TransactionEngine {

    private final EngineState state;

    public CoreEngine(Dispatcher dispatcher, EngineState state, TerminalSource reader, PaymentItemViewHolder transport,
            ConfigProvider storage, Callback listener, Observer scheduler, Plugin extension, DispatchMode mode) {
        this.state = state;
    }

    @Override
    public void start(PaymentData defaults, List<PaymentData> profiles) {
        // Calling start again replaces the defaults but leaves any open transaction as it is.
        state.defaults = defaults;
        state.started = true;
    }

    @Override
    public void process(PaymentData request) throws TransactionException {
        // The started check runs first, so an unstarted engine reports that error even if a
        // transaction is somehow set.
        if (!state.started) {
            throw new TransactionException("The engine is not started.");
        }
        if (state.transaction != null) {
            throw new TransactionException("A transaction is in progress.");
        }
        PaymentData transaction = new PaymentData();
        // Defaults are added first, then the request. Because PaymentData keys a LinkedHashMap by
        // tag, a request tag replaces the default value but keeps the default's position. For
        // example, defaults {9F02=00, 5F2A} plus request {9F02=100} give 9F02=100 followed by
        // 5F2A.
        for (PaymentData data : new PaymentData[]{state.defaults, request}) {
            for (Integer tag : data.getTags()) {
                transaction.add(data.getElement(tag));
            }
        }
        state.transaction = transaction;
    }

    @Override
    public void finish() throws TransactionException {
        if (state.transaction == null) {
            throw new TransactionException("No transaction is in progress.");
        }
        // Clearing the transaction is what lets the next process call start a new one.
        state.transaction = null;
    }
}
