/*
 * Runs one gift card operation from start to finish. It collects a payment method through the
 * adapter, passes it to the subclass's processGiftCardOperation for the network call, and turns
 * the API response into a result for the adapter and an operation for the callback. Subclasses
 * supply the operation type, the failure messages and that network call, and may override
 * amountLoaded. Cancelling works only until payment method collection returns, because
 * isCurrentlyCancelable is cleared right after it. Health logging runs beside the flow: an
 * operation timer spans the whole run, and withNetworkLatencyLog times each network call a
 * subclass wraps in it.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GIFT_CARD_LOGGING_TAG
import com.stripe.giftcards.GiftCard
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.Outcome
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.GiftCardHealthLogger
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardApiResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal abstract class GiftCardOperationBase(
    private val adapter: Adapter,
    private val giftCardAction: GiftCardAction,
    private val transactionRepository: TransactionRepository,
    // `protected` to allow subclasses to access.
    protected val resourceRepository: ResourceRepository,
    callback: GiftCardOperationCallback,
    final override val exceptionHandler: TerminalOperationExceptionHandler,
    final override val repository: TerminalSessionRepository,
    final override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val giftCardHealthLogger: GiftCardHealthLogger
) : CancelableOperation<GiftCardOperationCallback>(callback) {
    final override val adapterType: AdapterType
        get() = adapter.adapterType()

    final override val cancelableOperationContext: CancelableOperationContext
        get() = transactionRepository.cancelableOperationContext

    /**
     * Shown when a cancel arrives after payment method collection, once isCurrentlyCancelable has
     * been cleared and the operation is waiting on processGiftCardOperation.
     */
    override val cannotCurrentlyBeCanceledMessage: String
        get() = "Cannot cancel this operation while it is waiting for a network response"

    /**
     * Computed once from giftCardAction at construction; the same value drives both the adapter
     * collection call and the start log.
     */
    private val paymentMethodCollectionType =
        giftCardAction.toPaymentMethodCollectionType()

    /**
     * The amount of the gift card loaded.
     */
    protected open val amountLoaded: Amount? = null

    protected abstract fun getOperationType(): GiftCardOperationType

    protected abstract fun getFailureLogMessage(): String

    protected abstract fun getFailureSdkErrorMessage(): String

    @Throws(TerminalException::class)
    protected abstract fun processGiftCardOperation(paymentMethodData: PaymentMethodData): GiftCardApiResponse

    final override fun executeIfNotCanceled() {
        logger.i(
            message = "Starting gift card operation",
            tag = GIFT_CARD_LOGGING_TAG,
            "operationType" to getOperationType(),
            "collectionType" to paymentMethodCollectionType.giftCardOperationType
        )

        // Started before collection, so the timer covers collection, the network call and result
        // delivery.
        val operationTimer = giftCardHealthLogger.operationStarted()

        try {
            // Blocks until the adapter returns payment method data; a cancel via startCancel
            // during this call ends it through the adapter's cancelCollectPaymentMethod.
            val paymentMethodData = adapter.collectPaymentMethod(paymentMethodCollectionType)

            // After PM collection the operation can no longer be canceled
            isCurrentlyCancelable = false

            val apiResponse = processGiftCardOperation(paymentMethodData)
            // Throws IllegalStateException if the response lacks detail.balance; the catch below
            // handles it like any other failure.
            val giftCardOperationResult = apiResponse.operation
                .toGiftCardOperationResult(apiResponse.giftCard)

            val giftCardOperation = apiResponse.operation.toGiftCardOperation(apiResponse.giftCard)

            notifyGiftCardOperationResult(adapter, giftCardOperationResult)

            // The callback hears of success before the base class and the health logger; an
            // exception from any later step still sends the run into the failure path.
            callback.onSuccess(giftCardOperation)

            super.onSuccess(SdkResponse.success())

            giftCardHealthLogger.operationSucceeded(operationTimer, getOperationType(), giftCardAction.giftCardBrand)
        } catch (e: Exception) {
            // handleGiftCardOperationFailure returns Nothing, so it always throws. Only a
            // TerminalException thrown from it is recorded as an operation failure on the timer;
            // any other exception propagates without that record.
            operationTimer.logOperationFailed {
                handleGiftCardOperationFailure(
                    adapter,
                    e,
                    getOperationType(),
                    logger,
                    getFailureLogMessage(),
                    getFailureSdkErrorMessage()
                )
            }
        }
    }

    /**
     * The base class handles the request first; the adapter's collection is cancelled only for a
     * run that has started, has not completed and can still be cancelled, and either outcome is
     * reported back.
     */
    final override fun startCancel(callback: Callback) {
        super.startCancel(callback)

        if (started && !completed && canCurrentlyBeCancelled()) {
            try {
                adapter.cancelCollectPaymentMethod()
                onCancelSuccess()
            } catch (e: TerminalException) {
                onCancelFailure(e)
            }
        }
    }

    /**
     * Runs [block] and reports the network call's latency and outcome to the gift card health logger.
     */
    @Throws(TerminalException::class)
    protected fun <T> withNetworkLatencyLog(
        block: () -> T
    ): T {
        // Timing starts just before the block, so the recorded latency covers only the wrapped
        // call.
        val networkTimer = giftCardHealthLogger.networkCallStarted(getOperationType(), giftCardAction.giftCardBrand)

        return try {
            block().also {
                giftCardHealthLogger.networkCallCompleted(
                    networkTimer,
                    getOperationType(),
                    Outcome.Ok,
                    giftCardAction.giftCardBrand
                )
            }
        } catch (terminalException: TerminalException) {
            // Only a CANCELED error code maps to Outcome.Canceled; every other TerminalException
            // counts as a generic error.
            val outcome = when (terminalException.errorCode) {
                TerminalErrorCode.CANCELED -> Outcome.Canceled
                else -> Outcome.GenericError
            }

            giftCardHealthLogger.networkCallCompleted(
                networkTimer,
                getOperationType(),
                outcome,
                giftCardAction.giftCardBrand
            )

            // Rethrown unchanged so the caller and the failure path see the original error code.
            throw terminalException
        } catch (exception: Exception) {
            // Non-terminal exceptions are logged as generic errors and also rethrown unchanged.
            giftCardHealthLogger.networkCallCompleted(
                networkTimer,
                getOperationType(),
                Outcome.GenericError,
                giftCardAction.giftCardBrand
            )

            throw exception
        }
    }

    /**
     * Open so subclasses can shape the result; the new balance is required, while the previous
     * balance is passed through even when it is null.
     */
    protected open fun com.stripe.proto.model.rest.GiftCardOperation.toGiftCardOperationResult(
        giftCard: GiftCard
    ): GiftCardOperationResult.Success {
        val balance = detailBalance().toAmount()
            ?: error("Gift card operation ${getOperationType().name} returned null detail.balance.")

        return GiftCardOperationResult.Success(
            giftCard = giftCard,
            newBalance = balance,
            operationType = getOperationType(),
            amountLoaded = amountLoaded,
            previousBalance = detailPreviousBalance().toAmount()
        )
    }

    /**
     * Runs the failure block on this timer, logs TerminalExceptions as operation failures with
     * type and brand, then rethrows them; other exceptions pass through unlogged here.
     */
    private fun PendingTimer.logOperationFailed(block: () -> Nothing): Nothing {
        try {
            block()
        } catch (e: TerminalException) {
            giftCardHealthLogger.operationFailed(this, getOperationType(), e, giftCardAction.giftCardBrand)
            throw e
        }
    }
}
