/*
 * Forwards each process message to the processor and ignores the context and the state machine.
 * Because it never calls moveTo(), the state does not change unless StateMachineImpl then takes
 * its default transition.
 */
package com.zaldanix.handlers;

import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.message.ProcessMessage;
import com.zaldanix.processing.Processor;

/** Hands a process message to the processor. */
public class ProcessHandler implements MessageHandler {

    private final Processor processor;

    public ProcessHandler(Environment environment, Processor processor) {
        this.processor = processor;
    }

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        processor.process(message);
    }
}
