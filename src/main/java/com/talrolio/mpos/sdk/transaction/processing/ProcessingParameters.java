package com.talrolio.mpos.sdk.transaction.processing;

/** The processing state that goes with one combination (the second of each combination pair). */
public class ProcessingParameters {
    /** Set by pre-processing when the combination may not be used for this transaction. */
    public boolean contactlessApplicationNotAllowed;
}
