package com.app.hardware;

public interface ToneFactory {
    // duration is a kotlin.time.Duration in its raw long form
    Tone create(long duration, double durationFrequency, float amplitude);
}
