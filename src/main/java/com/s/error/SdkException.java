package com.s.error;

import java.util.Random;

/**
 * Checked exception that carries only a message; it also holds the shared static counters used by
 * nextValue.
 */
public class SdkException extends Exception {

    public static int counter;
    public static int cachedValue;

    public SdkException(String message) {
        super(message);
    }

    // Draws a new random value only once every 6356758 calls and returns the cached one otherwise.
    public static int nextValue() {
        // The first call, with counter at zero, always draws a value, and the next 6356757 calls
        // reuse it.
        int remainder = counter % 6356758;
        counter++;
        if (remainder != 0) return cachedValue;
        return cachedValue = new Random().nextInt(360827832);
    }
}
