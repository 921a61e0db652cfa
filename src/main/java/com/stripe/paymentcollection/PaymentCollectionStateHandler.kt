package com.stripe.paymentcollection

import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.transaction.ChargeAttempt

/**
 * One [state] of a payment collection. [PaymentCollectionStateMachine] enters and leaves it and
 * tells it of each data update while it is current; the handler asks the machine for transitions
 * and yields events to the reader's screen and hardware. The state lasts until its [timer] runs
 * out, and then moves to [PaymentCollectionState.TIMEOUT].
 */
abstract class PaymentCollectionStateHandler(
    val state: PaymentCollectionState,
    private val timer: PaymentCollectionStateTimer,
    private val logger: PaymentCollectionLogger,
) {
    internal var machine: PaymentCollectionStateMachine? = null

    /** The collection's data as it is now. */
    protected val data: PaymentCollectionData?
        get() = machine?.data

    open fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState?) {
        logger.d("Entering $state from $from")
        timer.start {
            if (machine?.state == state) transitionTo(PaymentCollectionState.TIMEOUT, "Timed out in $state")
        }
    }

    open fun onExit(to: PaymentCollectionState) {
        timer.cancel()
    }

    open fun onPaymentCollectionDataUpdate(data: PaymentCollectionData, old: PaymentCollectionData?) {
    }

    protected fun transitionTo(state: PaymentCollectionState, message: String = "Leaving ${this.state}") {
        logger.i(message, "from" to this.state, "to" to state)
        machine?.transitionTo(state)
    }

    protected fun yieldEvent(event: PaymentCollectionEvent) {
        machine?.yieldEvent(event)
    }

    /** Stores [data] without telling this handler of the update. */
    protected fun updateDataWithoutCallback(data: PaymentCollectionData) {
        machine?.updateData(data, notify = false)
    }

    /**
     * A transaction that the card or the kernel completed while this state still waited (a
     * completed charge attempt) ends the collection: moves to [PaymentCollectionState.FINISHED]
     * and gives true.
     */
    protected fun checkForPrematureTransactionCompletionAndTransitionIfNeeded(data: PaymentCollectionData): Boolean {
        if (data.chargeAttempt !is ChargeAttempt.CompletedAttempt) return false
        transitionTo(PaymentCollectionState.FINISHED, "Transaction completed during $state")
        return true
    }
}
