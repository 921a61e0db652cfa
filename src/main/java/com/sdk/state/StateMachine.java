package com.sdk.state;

import com.s.keys.KeyReference;

/** Moves a flow to the state of the given id. */
public interface StateMachine {
    void moveTo(KeyReference state);
}
