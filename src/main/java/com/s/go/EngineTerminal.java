/*
 * Payment terminal that hands processing and completion straight to the TransactionEngine it was
 * built with.
 */
package com.s.go;

import com.s.api.PaymentTerminal;
import com.s.api.TransactionRequest;
import com.s.emv.PaymentData;
import com.s.engine.TransactionEngine;
import com.s.errors.TransactionException;

public final class EngineTerminal implements PaymentTerminal {
    // Fields
    private TransactionEngine engine;

    public EngineTerminal(TransactionEngine engine)
    {
    this.engine=engine;
    }
    @Override
    public final void process(TransactionRequest request) throws TransactionException {
        // The cast throws ClassCastException for any request that is not also PaymentData; the
        // TransactionData returned by TransactionBuilder.build is one, since build passes it to
        // validate.
        engine.process((PaymentData)request);
    }

    @Override
    public final void finish() throws TransactionException {
        engine.finish();
    }

}
