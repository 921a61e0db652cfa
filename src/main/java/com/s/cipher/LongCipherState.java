package com.s.cipher;

/** Seed and cursor of TransactionTypeHandler's string decoder. */
public final class LongCipherState {
    public int seed;
    public int index;
}
