package com.s.api;

/** The host's configuration provider, handed to the SDK's engine. */
public interface ConfigProvider {
}
