package com.s.api;

/** A terminal configuration, as TerminalConfigBuilder makes it: the SDK's default data. */
public interface TerminalConfig extends DefaultData {
}
