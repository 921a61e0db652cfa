package com.s.kernel;

import com.s.keys.KeyReference;
import com.s.session.BaseSession;
import com.sdk.state.StateMachine;

import java.util.concurrent.atomic.AtomicReference;

/** A kernel's session: its stage, its card-command settings, and the relay resistance exchanges made. */
public class KernelSession extends BaseSession {

    public int relayResistanceAttempts;
    public final Stage stage = new Stage();
    public final AtomicReference<Object> commandSettings = new AtomicReference<>();

    /** The stage that the kernel has moved to. */
    public static final class Stage implements StateMachine {

        private KeyReference current;

        @Override
        public void moveTo(KeyReference stage) {
            current = stage;
        }

        public KeyReference current() {
            return current;
        }
    }
}
