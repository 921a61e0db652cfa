package com.s.api;

/** A transaction request, as TransactionRequestBuilder makes it. */
public interface TransactionRequest {
}
