package com.stripe.time

/**
 * Reads the time: [currentTimeMillis] is the wall clock, [elapsedTimeMillis] a monotonic clock
 * for measuring durations.
 */
interface Clock {
    fun currentTimeMillis(): Long

    fun elapsedTimeMillis(): Long

    /** The machine's clocks. */
    companion object System : Clock {
        override fun currentTimeMillis(): Long = java.lang.System.currentTimeMillis()

        override fun elapsedTimeMillis(): Long = java.lang.System.nanoTime() / 1_000_000
    }
}
