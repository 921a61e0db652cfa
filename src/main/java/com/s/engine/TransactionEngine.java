package com.s.engine;

import com.s.emv.PaymentData;
import com.s.errors.TransactionException;

/** Runs transactions: process starts one with the request's tags, finish ends it. */
public interface TransactionEngine {
    void process(PaymentData request) throws TransactionException;

    void finish() throws TransactionException;
}
