package com.zaldanix.handlers;

import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.message.ProcessMessage;
import com.sdk.kernel.KernelData;
import com.zaldanix.kernel.KernelContext;

/**
 * Once the card's data is in (its Application Interchange Profile, 82), the kernel goes on to its
 * assessments; until then it goes back to wait for it.
 */
public class TerminalHandler implements MessageHandler {

    private final Environment environment;

    public TerminalHandler(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        boolean cardData = ((KernelData) environment.kernelData()).cardData().get(0x82) != null;
        KernelContext kernel = (KernelContext) context;
        stateMachine.moveTo(cardData ? kernel.states.assessmentState() : kernel.states.waitingState());
    }
}
