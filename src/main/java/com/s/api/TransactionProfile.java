package com.s.api;

/** A transaction profile, as TransactionProfileBuilder makes it. */
public interface TransactionProfile extends TransactionData {
}
