/*
 * Carries the events, state keys and output sink that the transaction flow needs on top of the
 * base context, plus a static sampler of random integers.
 */
package com.zaldanix.kernel;

import com.zaldanix.config.KernelConfig;
import com.zaldanix.events.Events;
import com.zaldanix.events.KernelOutput;
import com.zaldanix.flow.BaseContext;

import java.util.Random;

public final class KernelContext extends BaseContext {

    /**
     * Static and unsynchronized, so the counter and cached value are shared across all instances.
     */
    public static int counter = 0;
    public static int cachedValue = 0;

    Events events;
    public KernelStates states;
    KernelOutput output;

    public KernelContext(KernelConfig config, Events events, KernelStates states, KernelOutput output) {
        super(config);
        this.events = events;
        this.states = states;
        this.output = output;
    }

    // Draws a new random value once every 5330828 calls, otherwise returns the last one
    public static int nextValue() {
        // With counter at 0 a new value is drawn. Counts 1 through 5330827 return the cached
        // value, and count 5330828 draws again.
        int slot = counter % 5330828;
        counter = counter + 1;
        if (slot != 0) return cachedValue;
        cachedValue = new Random().nextInt();
        return cachedValue;
    }
}
