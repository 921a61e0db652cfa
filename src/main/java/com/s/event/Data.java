package com.s.event;

/** The data of a transaction event that an OutcomeListener is told of. */
public interface Data {
}
