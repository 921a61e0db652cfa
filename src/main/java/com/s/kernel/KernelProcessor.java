package com.s.kernel;

import com.s.transaction.TransactionContext;

/** A kernel that the entry point activates: it processes the transaction of the selected candidate. */
public interface KernelProcessor {
    void process(TransactionContext context);
}
