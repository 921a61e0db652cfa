package com.app.hardware;

/** Feedback that the hardware gives the user. */
public interface HardwareFeedback {
}
