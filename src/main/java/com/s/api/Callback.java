package com.s.api;

/** The host's callback, handed to the SDK's engine. */
public interface Callback {
}
