package com.s.er;

/** The host's card reader, handed to the SDK's engine. */
public interface TerminalSource {
}
