package com.s.engine;

/** A kernel session, handed from step to step. */
public interface Session {
}
