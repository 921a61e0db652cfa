package com.zaldanix.flow;

import com.s.environment.Environment;
import com.s.keys.KeyReference;
import com.zaldanix.output.Output;
import com.zaldanix.session.SessionCallback;
import com.zaldanix.statemachine.StateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * A kernel flow: a component with its id and the ids that it answers to, run for a session in an
 * environment. createKernel() builds its state machine, which works in kernelContext; output() is
 * what the flow hands back.
 */
public abstract class BaseFlow {

    protected final Environment environment;
    protected final KeyReference id;
    protected final BaseContext kernelContext;
    protected final List<KeyReference> identifiers;
    protected final SessionCallback session;
    private final List<Object> transactionLog = new ArrayList<>();

    protected BaseFlow(Environment environment, KeyReference id, BaseContext kernelContext,
            List<KeyReference> identifiers, SessionCallback session) {
        this.environment = environment;
        this.id = id;
        this.kernelContext = kernelContext;
        this.identifiers = identifiers;
        this.session = session;
    }

    /** What the kernel went through, in order: the events that it processed and the states that it entered. */
    protected List<Object> transactionLog() {
        return transactionLog;
    }

    public abstract StateMachine createKernel();

    public abstract Output output();
}
