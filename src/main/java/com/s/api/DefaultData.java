package com.s.api;

/** The terminal's default data that the SDK starts with. */
public interface DefaultData {
}
