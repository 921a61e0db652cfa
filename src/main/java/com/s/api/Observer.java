package com.s.api;

/** The host's observer, handed to the SDK's engine. */
public interface Observer {
}
