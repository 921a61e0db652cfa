package com.stripe.paymentcollection

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs a payment collection through the states of its [handlers]: leaves the current state and
 * enters the next, keeps the collection's data and tells the current state of each update, and
 * hands the states' events to [onEvent]. A state without a handler (FINISHED, CANCEL, TIMEOUT)
 * just stands.
 */
class PaymentCollectionStateMachine(
    handlers: List<PaymentCollectionStateHandler>,
    private val onEvent: (PaymentCollectionEvent) -> Unit,
) {
    private val handlers = handlers.associateBy { it.state }.onEach { it.value.machine = this }

    var state: PaymentCollectionState? = null
        private set

    var data: PaymentCollectionData? = null
        private set

    @Synchronized
    fun transitionTo(to: PaymentCollectionState) {
        val from = state
        from?.let(handlers::get)?.onExit(to)
        state = to
        handlers[to]?.onEnter(data, from)
    }

    /** Stores [data]; with [notify], the current state is told of it. */
    @Synchronized
    fun updateData(data: PaymentCollectionData, notify: Boolean = true) {
        val old = this.data
        this.data = data
        if (notify) state?.let(handlers::get)?.onPaymentCollectionDataUpdate(data, old)
    }

    internal fun yieldEvent(event: PaymentCollectionEvent) = onEvent(event)
}

/** The time that one state may last: [start] runs its action when [timeoutMillis] have passed. */
class PaymentCollectionStateTimer(
    private val timeoutMillis: Long,
    private val scheduler: ScheduledExecutorService,
) {
    private var pending: ScheduledFuture<*>? = null

    @Synchronized
    fun start(onTimeout: () -> Unit) {
        pending?.cancel(false)
        pending = scheduler.schedule(onTimeout, timeoutMillis, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        pending?.cancel(false)
        pending = null
    }
}
