package com.s.options;

/** An option that the host sets on the SDK. */
public interface Option {
}
