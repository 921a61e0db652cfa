/*
 * Builds a tone of a given length as a sine wave. The duration arrives as a raw long, is turned
 * into nanoseconds and then into a sample count at 44.1 kHz. Each sample is stored as two bytes,
 * low byte first. The bytes and a matching mono 16-bit PCM format become a Tone.
 */
package com.app.hardware;

import android.media.AudioFormat;

import kotlin.time.Duration;

/** Makes tones as 16-bit mono PCM sine waves; a frequency of 0 is silence. */
public final class SineToneFactory implements ToneFactory {
    private static final int SAMPLE_RATE = 44100;

    @Override
    public Tone create(long duration, double durationFrequency, float amplitude) {
        // Sample count from nanoseconds, e.g. 500 ms gives 500_000_000 * 44100 / 1_000_000_000 =
        // 22050 samples.
        int samples = (int) (nanosOf(duration) * SAMPLE_RATE / 1_000_000_000L);
        byte[] data = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            // Amplitude scales the peak to a fraction of Short.MAX_VALUE, and a frequency of 0
            // gives sin(0), so every sample is 0.
            short sample = (short) (amplitude * Short.MAX_VALUE
                    * Math.sin(2 * Math.PI * durationFrequency * i / SAMPLE_RATE));
            // Little-endian order, as ENCODING_PCM_16BIT expects.
            data[2 * i] = (byte) sample;
            data[2 * i + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build();
        return new Tone(format, data);
    }

    // The raw form of a kotlin.time.Duration is read through the stdlib's own member
    private static long nanosOf(long duration) {
        try {
            // Duration is a Kotlin value class, so Java sees it as a long and reaches its getter
            // through the static -impl method.
            return (Long) Duration.class.getMethod("getInWholeNanoseconds-impl", long.class).invoke(null, duration);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
