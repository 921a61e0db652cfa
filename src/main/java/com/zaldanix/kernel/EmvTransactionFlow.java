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
import com.s.log.Logger;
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
                          KernelOutput output, SessionCallback refresher) {
        super(
             environment,
             config.id(),
             new KernelContext(config, events, new KernelStates(), output),
             Arrays.asList(new KeyReference[]{config.identifier()}),
             refresher
        );
    }

    @Override
    public final StateMachine createKernel() {
        KernelContext context = (KernelContext) kernelContext;

        StateMachine condition = new StateMachineImpl(context,
                new KeyReference(KeyNamespace.next(), "Emv Transaction Kernel"));

        State buildTag = new State(context.tags.connectTag());
        buildTag.on(context.events.startEvent(), new StartHandler(environment));
        Processor reset = new Processor(context, transactionLog(), environment);
        buildTag.on(context.events.processEvent(), new ProcessHandler(environment, reset));
        condition.addInitialState(buildTag);


        State youTag = new State(context.tags.youTag());
        ReadyHandler youCondition = new ReadyHandler(environment);
        Logger youLogger = youTag.logger;
        youTag.handler = youCondition;
        Logger youLoggerAfter = youTag.logger;
        condition.addState(youTag);


        State tag = new State(context.tags.sdksTag());
        TerminalHandler securityCondition = new TerminalHandler(environment);
        Logger tagLogger = tag.logger;
        tag.handler = securityCondition;
        Logger tagLoggerAfter = tag.logger;
        condition.addState(tag);


        State terminalTag = new State(context.tags.terminalTag());
        AssessmentHandler assessments = new AssessmentHandler(environment);
        Logger terminalLogger = terminalTag.logger;
        terminalTag.handler = assessments;
        Logger terminalLoggerAfter = terminalTag.logger;
        condition.addState(terminalTag);


        condition.addListener(new KernelListener(environment, context, transactionLog()));


        condition.addDefaultTransition(context.tags.connectTag(), context.tags.youTag());
        condition.addTransition(context.tags.youTag(), context.tags.sdksTag());
        condition.addTransition(context.tags.sdksTag(), context.tags.connectTag());


        condition.addTransition(context.tags.sdksTag(), context.tags.terminalTag());
        condition.addTransition(context.tags.sdksTag(), context.tags.connectTag());
        condition.addTransition(context.tags.terminalTag(), context.tags.connectTag());

        return condition;
    }

    @Override
    public final Output output() {
        return ((KernelContext) kernelContext).output;
    }
}
