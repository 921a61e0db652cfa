package com.s.dispatch;

import com.s.executor.BackgroundExecutor;

/** Runs the engine's work on its executor. */
public final class Dispatcher {

    private final BackgroundExecutor executor;

    public Dispatcher(BackgroundExecutor executor) {
        this.executor = executor;
    }
}
