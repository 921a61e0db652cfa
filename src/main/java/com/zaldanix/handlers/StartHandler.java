package com.zaldanix.handlers;

import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.message.ProcessMessage;
import com.sdk.kernel.KernelData;

/** Starts a transaction: a new outcome, and the transaction's data that the start message carries. */
public class StartHandler implements MessageHandler {

    private final Environment environment;

    public StartHandler(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        KernelData kernel = (KernelData) environment.kernelData();
        kernel.outcome.reset();
        kernel.transactionData().load((PaymentData) message.content());
    }
}
