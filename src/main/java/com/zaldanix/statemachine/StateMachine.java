package com.zaldanix.statemachine;

import com.s.keys.KeyReference;
import com.zaldanix.listeners.KernelListener;

/** A kernel's state machine as its flow builds it: states, the moves allowed between them, and listeners of the moves. */
public interface StateMachine extends com.sdk.state.StateMachine {

    void addInitialState(State state);

    void addState(State state);

    void addListener(KernelListener listener);

    /** A move that the machine makes by itself when a message handled in from leaves it there. */
    void addDefaultTransition(KeyReference from, KeyReference to);

    void addTransition(KeyReference from, KeyReference to);
}
