package com.support.entrypoint;

/** Type of what a card reader context holds; no member is called on it. */
public interface EntryPointHandler {
}
