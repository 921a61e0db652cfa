package com.s.api;

/** A transaction profile that the SDK starts with. */
public interface TransactionData {
}
