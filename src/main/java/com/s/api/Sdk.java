package com.s.api;

/** A built and started SDK. */
public interface Sdk {
}
