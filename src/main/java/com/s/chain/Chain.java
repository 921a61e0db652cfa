package com.s.chain;

/** A running chain of steps: a step hands its payload on, or finishes the chain. */
public interface Chain {
    void proceed(Object payload);

    void finish();
}
