package com.zaldanix.handlers;

import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.message.ProcessMessage;
import com.zaldanix.kernel.KernelContext;

/** Entering the ready state: the kernel goes on to look at the terminal's and the card's data. */
public class ReadyHandler implements MessageHandler {

    public ReadyHandler(Environment environment) {
    }

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        stateMachine.moveTo(((KernelContext) context).states.cardDataCheckState());
    }
}
