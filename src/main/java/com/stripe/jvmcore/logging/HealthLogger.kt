package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.loggingmodels.Outcome
import com.stripe.time.Clock

/**
 * Health metrics of one domain. Each ended timer or counted event fills one scope message [S]
 * (through its builder [SB]), puts it into a new domain message [D] (through [DB]) and hands the
 * domain to [report] with the event's outcome (null for a counter) and tags.
 */
class HealthLogger<D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>>(
    private val clock: Clock,
    private val newDomain: () -> DB,
    private val newScope: () -> SB,
    private val setScope: (DB, S) -> Unit,
    private val report: (D, Outcome?, Map<String, String>) -> Unit,
) {
    /** Starts a timer; [set] writes the duration in milliseconds when the timer ends. */
    fun startTimer(tags: Map<String, String> = emptyMap(), set: (SB, Long) -> Unit): PendingTimer =
        PendingTimer(clock.elapsedTimeMillis(), tags) { duration -> newScope().also { set(it, duration) }.build() }

    /** Reports the time since [timer] started, with the start's tags and [tags]; a null timer is ignored. */
    fun endTimer(timer: PendingTimer?, outcome: Outcome, tags: Map<String, String>) {
        timer ?: return
        @Suppress("UNCHECKED_CAST")
        val scope = timer.scope(clock.elapsedTimeMillis() - timer.startTimeMillis) as S
        log(scope, outcome, timer.tags + tags)
    }

    /** Reports a duration measured elsewhere, in milliseconds; [set] writes it into the scope. */
    fun logDuration(durationMillis: Long, outcome: Outcome, tags: Map<String, String> = emptyMap(), set: (SB, Long) -> Unit) {
        log(newScope().also { set(it, durationMillis) }.build(), outcome, tags)
    }

    /** Counts one event; [set] writes the count (1) into the scope. */
    fun incrementCounter(tags: Map<String, String>, set: (SB, Int) -> Unit) {
        log(newScope().also { set(it, 1) }.build(), null, tags)
    }

    /** Counts one event whose scope [block] gives; nothing is counted when it gives none. */
    fun incrementCounter(dimensions: Map<String, String>, block: Counter<S>.() -> Unit) {
        val scope = Counter<S>().apply(block).scope ?: return
        log(scope, null, dimensions)
    }

    private fun log(scope: S, outcome: Outcome?, tags: Map<String, String>) {
        report(newDomain().also { setScope(it, scope) }.build(), outcome, tags)
    }

    /** The scope of one counted event. */
    class Counter<S> {
        var scope: S? = null
    }
}

/** A started timer: when it started, its tags, and how its scope is made from the duration. */
class PendingTimer internal constructor(
    internal val startTimeMillis: Long,
    internal val tags: Map<String, String>,
    internal val scope: (Long) -> Any,
)

/**
 * Builds the health loggers of all domains over one clock and one place that the events go to.
 */
class HealthLoggerBuilder(
    private val clock: Clock,
    private val report: (Message<*, *>, Outcome?, Map<String, String>) -> Unit,
) {
    fun <D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>> build(
        newDomain: () -> DB,
        newScope: () -> SB,
        setScope: (DB, S) -> Unit,
    ): HealthLogger<D, DB, S, SB> = HealthLogger(clock, newDomain, newScope, setScope, report)
}
