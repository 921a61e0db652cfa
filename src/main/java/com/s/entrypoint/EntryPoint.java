package com.s.entrypoint;

import com.s.kernel.KernelProcessor;
import com.s.transaction.TransactionContext;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Kernel;

/** The contactless entry point: it selects the card application and activates the kernel registered for it. */
public interface EntryPoint {
    void registerKernel(Kernel model, KernelProcessor kernelProcessor);

    void start(TransactionContext context);

    void onDataReady(TransactionContext context);

    void startDirect(TransactionContext context);

    void resume(TransactionContext context);
}
