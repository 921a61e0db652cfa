package com.s.step;

import com.s.callback.StepCallback;
import com.s.command.CommandType;
import com.s.emv.PaymentData;
import com.s.engine.Session;
import com.s.environment.Environment;
import com.s.kernel.KernelSession;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;

/** One step of a kernel: run on a message within a session, it reports to its callback. */
public abstract class Step {

    protected final Environment environment;

    protected Step(Environment environment) {
        this.environment = environment;
    }

    public abstract void execute(ProcessMessage message, Session session, StepCallback callback);

    /**
     * Sends a card command of the type with the data to the receiver, from the session's
     * application. The settings are the session's; the card exchange here applies none of them.
     */
    protected final void sendCommand(CommandType type, Object settings, KernelSession session, KeyReference receiver,
            PaymentData data) {
        environment.send(new ProcessMessage(receiver, session.application.identifier(), type, data));
    }
}
