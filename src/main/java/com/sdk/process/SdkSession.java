package com.sdk.process;

import com.sdk.transaction.TransactionState;

/** The session of an SDK exchange: the ids of the flow's components. */
public class SdkSession implements com.sdk.engine.Context {
    public final TransactionState.Ids ids = new TransactionState.Ids();
}
