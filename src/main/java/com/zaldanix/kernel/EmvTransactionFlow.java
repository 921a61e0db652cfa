/*
 * Builds the kernel's state machine. The waiting state reacts to start and process events, and the
 * ready, card-data-check and assessment states each run a single handler. The constructor packs
 * config, events, a fresh KernelStates and the output sink into a KernelContext that the base flow
 * keeps. createKernel casts that context back to reach the state keys and events, and adds a
 * listener that shares the transaction log.
 */
package com.zaldanix.kernel;

import com.zaldanix.config.KernelConfig;
import com.zaldanix.events.Events;
import com.zaldanix.events.KernelOutput;
import com.zaldanix.flow.BaseFlow;
import com.zaldanix.handlers.AssessmentHandler;
import com.zaldanix.handlers.ProcessHandler;
import com.zaldanix.handlers.ReadyHandler;
import com.zaldanix.handlers.StartHandler;
import com.zaldanix.handlers.TerminalHandler;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.zaldanix.listeners.KernelListener;
import com.zaldanix.output.Output;
import com.zaldanix.processing.Processor;
import com.s.environment.Environment;
import com.zaldanix.session.SessionCallback;
import com.zaldanix.statemachine.State;
import com.zaldanix.statemachine.StateMachine;
import com.zaldanix.statemachine.StateMachineImpl;

import java.util.Arrays;

public final class EmvTransactionFlow extends BaseFlow {

    public EmvTransactionFlow(Environment environment, KernelConfig config, Events events,
                          KernelOutput output, SessionCallback session) {
        // The config identifier is the only key reference handed to the base flow.
        super(
             environment,
             config.id(),
             new KernelContext(config, events, new KernelStates(), output),
             Arrays.asList(new KeyReference[]{config.identifier()}),
             session
        );
    }

    @Override
    public final StateMachine createKernel() {
        // kernelContext is the object passed to super, so this cast holds because the constructor
        // always builds a KernelContext.
        KernelContext context = (KernelContext) kernelContext;

        StateMachine stateMachine = new StateMachineImpl(context,
                new KeyReference(KeyNamespace.next(), "Emv Transaction Kernel"));

        // Only the waiting state maps events to handlers; the other states set one handler field
        // instead.
        State waiting = new State(context.states.waitingState());
        waiting.on(context.events.startEvent(), new StartHandler(environment));
        // The processor gets the same context, transaction log and environment, and is used only
        // through the process handler.
        Processor processor = new Processor(context, transactionLog(), environment);
        waiting.on(context.events.processEvent(), new ProcessHandler(environment, processor));
        stateMachine.addInitialState(waiting);


        State ready = new State(context.states.readyState());
        ready.handler = new ReadyHandler(environment);
        stateMachine.addState(ready);


        State cardDataCheck = new State(context.states.cardDataCheckState());
        cardDataCheck.handler = new TerminalHandler(environment);
        stateMachine.addState(cardDataCheck);


        State assessment = new State(context.states.assessmentState());
        assessment.handler = new AssessmentHandler(environment);
        stateMachine.addState(assessment);


        stateMachine.addListener(new KernelListener(environment, context, transactionLog()));


        // Ready is reached from waiting through the default transition; every other move is an
        // explicit transition.
        stateMachine.addDefaultTransition(context.states.waitingState(), context.states.readyState());
        stateMachine.addTransition(context.states.readyState(), context.states.cardDataCheckState());
        stateMachine.addTransition(context.states.cardDataCheckState(), context.states.waitingState());


        // From the card data check the machine either goes on to assessment or back to waiting.
        // The only transition added out of assessment leads back to waiting.
        stateMachine.addTransition(context.states.cardDataCheckState(), context.states.assessmentState());
        stateMachine.addTransition(context.states.cardDataCheckState(), context.states.waitingState());
        stateMachine.addTransition(context.states.assessmentState(), context.states.waitingState());

        return stateMachine;
    }

    @Override
    public final Output output() {
        return ((KernelContext) kernelContext).output;
    }
}
