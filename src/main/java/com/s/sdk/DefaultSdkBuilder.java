/*
 * Collects the SDK's collaborators through chained setters. build checks the required ones and
 * publishes the default data and a fresh shared entries map globally. It then wires a CoreEngine
 * to an asynchronous dispatcher on a background executor, starts it with the default data and
 * transactions, and wraps it in DefaultSdk. Observer, config provider and plugin are optional and
 * may reach EngineComponents as null. Options are not kept on the builder but applied globally at
 * once.
 */
package com.s.sdk;

import com.s.api.Callback;
import com.s.api.ConfigProvider;
import com.s.api.DefaultData;
import com.s.api.Observer;
import com.s.api.PaymentItemViewHolder;
import com.s.api.Plugin;
import com.s.api.Sdk;
import com.s.api.SdkBuilder;
import com.s.er.TerminalSource;
import com.s.api.TransactionData;
import com.s.core.CoreEngine;
import com.s.emv.PaymentData;
import com.s.dispatch.DispatchMode;
import com.s.dispatch.Dispatcher;
import com.s.engine.Engine;
import com.s.engine.EngineComponents;
import com.s.engine.EngineState;
import com.s.error.SdkException;
import com.s.executor.BackgroundExecutor;
import com.s.go.DefaultSdk;
import com.s.init.Initializer;
import com.s.options.Option;
import com.s.options.Options;
import com.s.state.SharedEntries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DefaultSdkBuilder implements SdkBuilder {

    private TerminalSource terminalSource;
    private PaymentItemViewHolder paymentItemViewHolder;
    private List<TransactionData> transactions;
    private Callback callback;
    private ConfigProvider configProvider;
    private Observer observer;
    private DefaultData defaultData;
    private Plugin plugin;

    @Override
    public final SdkBuilder setPlugin(Plugin plugin) {
        this.plugin = plugin;
        return this;
    }

    @Override
    public final SdkBuilder setDefaultData(DefaultData defaultData) {
        this.defaultData = defaultData;
        return this;
    }

    @Override
    public final SdkBuilder setPaymentItemViewHolder(PaymentItemViewHolder paymentItemViewHolder) {
        this.paymentItemViewHolder = paymentItemViewHolder;
        return this;
    }

    @Override
    public final SdkBuilder setOption(Option option) {
        // Applied to the global Options right away, so it takes effect even if build is never
        // called or fails.
        Options.apply(option);
        return this;
    }

    @Override
    public final SdkBuilder setTerminalSource(TerminalSource terminalSource) {
        this.terminalSource = terminalSource;
        return this;
    }

    @Override
    public final SdkBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public final SdkBuilder setConfigProvider(ConfigProvider configProvider) {
        this.configProvider = configProvider;
        return this;
    }

    @Override
    public final SdkBuilder setTransactions(List<TransactionData> transactions) {
        this.transactions = transactions;
        return this;
    }

    @Override
    public final Sdk build() throws SdkException {
        // Empty transactions are rejected as well as nulls; observer, configProvider and plugin
        // are not checked.
        if (this.terminalSource == null || this.transactions == null || this.paymentItemViewHolder == null || this.callback == null || this.defaultData == null || this.transactions.isEmpty()) {
            throw new IllegalArgumentException();
        }
        List<PaymentData> paymentDataList = new ArrayList<>();
        for (TransactionData transaction : this.transactions) {
            // Each TransactionData must actually be a PaymentData, or the cast throws
            // ClassCastException before any global state is touched.
            paymentDataList.add((PaymentData) transaction);
        }
        // Global: each build replaces the default data seen through SdkContext.INSTANCE.
        SdkContext.INSTANCE.defaultData = (PaymentData) this.defaultData;
        Engine engine;
        try {
            EngineComponents components = new EngineComponents(this.paymentItemViewHolder, this.terminalSource, this.observer, this.callback, this.configProvider, this.plugin);
            // Initialization and the reset of SharedEntries.entries run before the engine exists,
            // so every build starts its engine with an empty shared map.
            Initializer.initialize();
            SharedEntries.entries = new HashMap<>();
            Dispatcher dispatcher = new Dispatcher(new BackgroundExecutor());
            engine = new CoreEngine(dispatcher, new EngineState(), components.reader, components.transport, components.storage, components.listener, components.scheduler, components.extension, DispatchMode.ASYNC);
        } catch (SecurityException e) {
            throw new SdkException("Failed to initialize the SDK");
        }
        // The engine is started before DefaultSdk wraps it, with the same default data and the
        // transaction list converted above.
        engine.start((PaymentData) this.defaultData, paymentDataList);
        return new DefaultSdk(engine);
    }
}
