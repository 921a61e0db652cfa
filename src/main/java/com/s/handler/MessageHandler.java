package com.s.handler;

import com.s.callback.ResultCallback;
import com.s.environment.HandlerContext;
import com.s.message.ProcessMessage;

/**
 * Handles a message sent to a kernel component. The kernel's handlers take the first form, the
 * reader flow's the second; a handler implements the one it is run through.
 */
public interface MessageHandler {

    default void handle(ProcessMessage message, HandlerContext context, ResultCallback callback) {
    }

    default void handle(ProcessMessage message, com.sdk.engine.Context context,
            com.sdk.state.StateMachine stateMachine) {
    }
}
