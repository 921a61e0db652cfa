package com.zaldanix.listeners;

import com.s.environment.Environment;
import com.s.keys.KeyReference;
import com.zaldanix.kernel.KernelContext;

import java.util.List;

/** Writes each state that the kernel enters into the transaction log. */
public class KernelListener {

    private final List<Object> transactionLog;

    public KernelListener(Environment environment, KernelContext context, List<Object> transactionLog) {
        this.transactionLog = transactionLog;
    }

    public void onTransition(KeyReference from, KeyReference to) {
        transactionLog.add(to);
    }
}
