package com.s.go;

import com.s.api.PaymentTerminal;
import com.s.api.Sdk;
import com.s.engine.Engine;
import com.s.engine.TransactionEngine;

/** The SDK that DefaultSdkBuilder builds: its terminals run on the engine that the builder started. */
public final class DefaultSdk implements Sdk {

    private final TerminalFactory terminalFactory;

    public DefaultSdk(Engine engine) {
        this.terminalFactory = new TerminalFactory((TransactionEngine) engine);
    }

    @Override
    public PaymentTerminal createTerminal() {
        return terminalFactory.createTerminal();
    }
}
