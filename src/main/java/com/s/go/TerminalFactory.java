/*
 * Hands out a new EngineTerminal on each createTerminal call, all sharing the one
 * TransactionEngine given to the package-private constructor.
 */
package com.s.go;

import com.s.api.PaymentTerminal;
import com.s.api.TerminalProvider;
import com.s.engine.TransactionEngine;

public final class TerminalFactory implements TerminalProvider {
    // Fields
    private TransactionEngine engine;

    TerminalFactory(TransactionEngine engine)
    {
    this.engine=engine;
    }

    @Override
    public final PaymentTerminal createTerminal() {
        return new EngineTerminal(engine);
    }


}
