package com.s.api;

/** A built and started SDK: it gives the terminal that transactions run on. */
public interface Sdk extends TerminalProvider {
}
