package com.s.pipeline;

/** Derives a chain's payload from the transaction context. */
public interface ContextMapper<T> {
    T map(TransactionContext context);
}
