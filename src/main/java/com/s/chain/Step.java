package com.s.chain;

/** One step of a chain: it works on the payload, then hands it on or finishes the chain. */
public interface Step {
    void execute(Chain chain, Object payload);
}
