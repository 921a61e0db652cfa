package com.s.callback;

import com.s.message.ProcessMessage;

/** Told how a kernel step went: done, at a new stage, or failed on a message. */
public interface StepCallback {
    void onDone();

    void onStage(Object stage);

    void onError(ProcessMessage message, Exception error);
}
