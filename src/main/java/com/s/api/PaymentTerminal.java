package com.s.api;

import com.s.errors.TransactionException;

/** Runs transactions: process starts one with the request, finish ends it. */
public interface PaymentTerminal {
    void process(TransactionRequest request) throws TransactionException;

    void finish() throws TransactionException;
}
