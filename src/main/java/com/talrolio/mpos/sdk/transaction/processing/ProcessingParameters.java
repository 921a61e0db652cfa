package com.talrolio.mpos.sdk.transaction.processing;

/** The processing state that goes with one combination (the second of each combination pair). */
public class ProcessingParameters {
}
