package com.sdk.flow;

import com.s.message.ProcessMessage;

/**
 * A state's entry action in the reader flow. It is run as a message handler: the message that led
 * into the state, the session and the state machine are taken in, then execute() acts on them.
 */
public abstract class BaseAction implements com.s.handler.MessageHandler {

    protected final com.s.environment.Environment environment;
    protected final com.sdk.kernel.KernelData kernel;
    protected com.sdk.transaction.TransactionState session;
    protected com.sdk.state.StateMachine stateMachine;
    protected ProcessMessage currentMessage;

    protected BaseAction(com.s.environment.Environment environment) {
        this.environment = environment;
        this.kernel = (com.sdk.kernel.KernelData) environment.getData();
    }

    public abstract void execute();

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        this.currentMessage = message;
        this.session = (com.sdk.transaction.TransactionState) context;
        this.stateMachine = stateMachine;
        execute();
    }
}
