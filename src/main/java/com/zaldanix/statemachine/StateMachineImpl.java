package com.zaldanix.statemachine;

import com.s.handler.MessageHandler;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.zaldanix.flow.BaseContext;
import com.zaldanix.listeners.KernelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * handle() gives a message to the current state's handler of its type, with the context and this
 * machine; a handler moves the machine with moveTo(), along a transition only. Each move is told to
 * the listeners, then the entry handler of the state reached runs with the same message.
 */
public class StateMachineImpl implements StateMachine {

    private final BaseContext context;
    private final KeyReference id;
    private final Map<KeyReference, State> states = new HashMap<>();
    private final Map<KeyReference, Set<KeyReference>> transitions = new HashMap<>();
    private final Map<KeyReference, KeyReference> defaults = new HashMap<>();
    private final List<KernelListener> listeners = new ArrayList<>();
    private State current;
    private ProcessMessage message;

    public StateMachineImpl(BaseContext context, KeyReference id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void addInitialState(State state) {
        addState(state);
        current = state;
    }

    @Override
    public void addState(State state) {
        states.put(state.id, state);
    }

    @Override
    public void addListener(KernelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addDefaultTransition(KeyReference from, KeyReference to) {
        defaults.put(from, to);
        addTransition(from, to);
    }

    @Override
    public void addTransition(KeyReference from, KeyReference to) {
        transitions.computeIfAbsent(from, key -> new HashSet<>()).add(to);
    }

    /** A message of a type that the current state does not take is dropped. */
    public void handle(ProcessMessage message) {
        State at = current;
        MessageHandler handler = at.events.get(message.type);
        if (handler == null) {
            return;
        }
        this.message = message;
        handler.handle(message, context, this);
        if (current == at && defaults.containsKey(at.id)) {
            moveTo(defaults.get(at.id));
        }
    }

    @Override
    public void moveTo(KeyReference state) {
        if (!transitions.getOrDefault(current.id, Set.of()).contains(state)) {
            throw new IllegalStateException(id + ": no transition from " + current.id + " to " + state);
        }
        KeyReference from = current.id;
        current = states.get(state);
        for (KernelListener listener : listeners) {
            listener.onTransition(from, state);
        }
        if (current.handler != null) {
            current.handler.handle(message, context, this);
        }
    }
}
