package com.s.environment;

import com.s.message.ProcessMessage;

import java.util.function.Consumer;

/**
 * What a kernel component runs in: its data (the kernel's stores, which each part reads under its
 * own accessor name and casts) and the way out for the messages it sends.
 */
public class Environment {

    private final Object data;
    private final Consumer<ProcessMessage> outbox;

    public Environment(Object data, Consumer<ProcessMessage> outbox) {
        this.data = data;
        this.outbox = outbox;
    }

    public void send(ProcessMessage message) {
        outbox.accept(message);
    }

    public Object getData() {
        return data;
    }

    public Object getValueStores() {
        return data;
    }

    public Object dataStores() {
        return data;
    }

    public Object getContext() {
        return data;
    }

    public Object kernelData() {
        return data;
    }
}
