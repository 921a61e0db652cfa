/*
 * Holds the six host parts as public final fields for the engine to read.
 */
package com.s.engine;

import com.s.api.Callback;
import com.s.api.ConfigProvider;
import com.s.api.Observer;
import com.s.api.PaymentItemViewHolder;
import com.s.api.Plugin;
import com.s.er.TerminalSource;

/** The host's parts, under the names the engine takes them by. */
public final class EngineComponents {
    public final TerminalSource reader;
    public final PaymentItemViewHolder transport;
    public final ConfigProvider storage;
    public final Callback listener;
    public final Observer scheduler;
    public final Plugin extension;

    /**
     * The parameters come in a different order from the fields: transport, reader, scheduler,
     * listener, storage, extension. The six types are all distinct, so a swapped argument fails to
     * compile.
     */
    public EngineComponents(PaymentItemViewHolder transport, TerminalSource reader, Observer scheduler, Callback listener,
            ConfigProvider storage, Plugin extension) {
        this.reader = reader;
        this.transport = transport;
        this.storage = storage;
        this.listener = listener;
        this.scheduler = scheduler;
        this.extension = extension;
    }
}
