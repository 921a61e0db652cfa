package com.sdk.engine;

/** The session state that a reader-flow message handler is given. */
public interface Context {
}
