package com.s.api;

/** Gives the terminal that transactions run on. */
public interface TerminalProvider {
    PaymentTerminal createTerminal();
}
