package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.transaction.CancelableOperationContext

/** The callback side that every operation's callback has: how a failure is told. */
fun interface ErrorCallback {
    fun onFailure(e: TerminalException)
}

/**
 * A terminal operation that may be canceled while [isCurrentlyCancelable]. [execute] runs it once
 * on the caller's thread; what it throws goes to the [callback]'s onFailure through the
 * [exceptionHandler]. A cancel before the start keeps it from running; later, the operation's own
 * [startCancel] interrupts it.
 */
abstract class CancelableOperation<C : ErrorCallback>(protected val callback: C) {
    abstract val adapterType: AdapterType
    abstract val cancelableOperationContext: CancelableOperationContext
    abstract val exceptionHandler: TerminalOperationExceptionHandler
    abstract val repository: TerminalSessionRepository
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>

    open val cannotCurrentlyBeCanceledMessage: String
        get() = "This operation cannot be canceled now"

    @Volatile
    var isCurrentlyCancelable = true

    @Volatile
    var started = false
        private set

    @Volatile
    var completed = false
        private set

    @Volatile
    private var canceled = false
    private var cancelCallback: Callback? = null

    protected abstract fun executeIfNotCanceled()

    fun execute() {
        if (canceled) {
            completed = true
            callback.onFailure(TerminalException(TerminalErrorCode.CANCELED, "The operation was canceled"))
            return
        }
        started = true
        logger.i("Operation started", "adapterType" to adapterType)
        try {
            executeIfNotCanceled()
        } catch (e: Exception) {
            completed = true
            exceptionHandler.handle(e, callback)
        }
    }

    fun canCurrentlyBeCancelled(): Boolean = isCurrentlyCancelable

    /** Refuses a cancel once completed or while not cancelable; before the start, cancels. */
    open fun startCancel(callback: Callback) {
        cancelCallback = callback
        when {
            completed -> onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, "The operation has already completed"))
            !canCurrentlyBeCancelled() -> onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, cannotCurrentlyBeCanceledMessage))
            !started -> {
                canceled = true
                onCancelSuccess()
            }
        }
    }

    protected fun onSuccess(response: SdkResponse) {
        completed = true
        logger.i("Operation completed", "response" to response)
    }

    protected fun onCancelSuccess() {
        cancelCallback?.onSuccess()
    }

    protected fun onCancelFailure(e: TerminalException) {
        cancelCallback?.onFailure(e)
    }
}
