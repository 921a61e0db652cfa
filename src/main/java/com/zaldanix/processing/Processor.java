package com.zaldanix.processing;

import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.message.ProcessMessage;
import com.sdk.kernel.KernelData;
import com.zaldanix.kernel.KernelContext;

import java.util.List;

/** Takes the card's data that a process message carries into the kernel's card data, and logs the event. */
public class Processor {

    private final List<Object> transactionLog;
    private final Environment environment;

    public Processor(KernelContext context, List<Object> transactionLog, Environment environment) {
        this.transactionLog = transactionLog;
        this.environment = environment;
    }

    public void process(ProcessMessage message) {
        transactionLog.add(message.type);
        ((KernelData) environment.kernelData()).cardData().load((PaymentData) message.content());
    }
}
