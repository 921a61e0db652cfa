package com.s.selection;

/** Where the entry point's selection stands, handed with its data to an OutcomeListener. */
public interface SelectionContext {
}
