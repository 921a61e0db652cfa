package com.s.dispatch;

/** How the engine's work is run: on the dispatcher's executor. */
public enum DispatchMode {
    ASYNC
}
