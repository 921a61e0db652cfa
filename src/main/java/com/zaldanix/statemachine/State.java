package com.zaldanix.statemachine;

import com.s.handler.MessageHandler;
import com.s.keys.KeyReference;
import com.s.log.Logger;

import java.util.HashMap;
import java.util.Map;

/** A state of a kernel's state machine: its id, the handlers of the events that it takes, and the handler run on entering it. */
public class State {

    public final KeyReference id;
    final Map<Object, MessageHandler> events = new HashMap<>();
    public Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    /** Run on entering the state; none when null. */
    public MessageHandler handler;

    public State(KeyReference id) {
        this.id = id;
    }

    /** Handles the messages of the event's type while the machine is in this state. */
    public void on(KeyReference event, MessageHandler handler) {
        events.put(event, handler);
    }
}
