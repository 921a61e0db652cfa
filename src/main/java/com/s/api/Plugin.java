package com.s.api;

/** The host's plug-in, handed to the SDK's engine. */
public interface Plugin {
}
