/*
 * Records health metrics for gift card operations through two loggers: a stage logger that times
 * whole operations and network calls, and a discrete logger that counts errors. A caller starts a
 * timer with operationStarted or networkCallStarted and hands the returned PendingTimer back to
 * the matching success, failure or completion method, which ends it with an outcome and tags. On
 * failure, the decline code and failure reason are derived from the exception, an operation_error
 * counter is bumped, an unexpected_error counter may be bumped, and then the timer is ended. All
 * tags are string maps keyed by the companion constants.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardCreationException
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationFailureReason.GIFT_CARD_CREATION_FAILED
import com.stripe.giftcards.GiftCardOperationFailureReason.HARDWARE_CANCELLED
import com.stripe.giftcards.GiftCardOperationFailureReason.MERCHANT_CANCELLED
import com.stripe.giftcards.GiftCardOperationFailureReason.UNKNOWN
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.adapter.connection.toLogString

internal class DefaultGiftCardHealthLogger(
    private val discreteLogger: HealthLogger<
        GiftCardDomain,
        GiftCardDomain.Builder,
        DiscreteScope,
        DiscreteScope.Builder
        >,
    private val stageLogger: HealthLogger<
        GiftCardDomain,
        GiftCardDomain.Builder,
        StageScope,
        StageScope.Builder
        >
) : GiftCardHealthLogger {

    /**
     * No tags are attached at start; the operation type and brand are supplied only when the timer
     * ends.
     */
    override fun operationStarted(): PendingTimer = stageLogger.startTimer { builder, time ->
        builder.end_to_end_duration = time
    }

    override fun operationSucceeded(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        giftCardBrand: GiftCardBrand
    ) = stageLogger.endTimer(
        timer,
        Outcome.Ok,
        tags(
            operationType = operationType,
            giftCardBrand = giftCardBrand
        )
    )

    override fun operationFailed(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand
    ) {
        // Taken from the exception's own API error first, falling back to the nearest
        // TerminalException in its cause chain.
        val serverErrorCode = serverErrorCodeFor(exception)
        val failureReason = failureReasonFor(exception)
        val tags = tags(operationType, failureReason, serverErrorCode, giftCardBrand)
        // Every failure is counted here, tagged with the operation type, brand, failure reason
        // and, when present, the server error code.
        discreteLogger.incrementCounter(tags = tags) { builder, count ->
            builder.operation_error = count
        }
        // Records nothing for cancellations or for server codes that map to a known reason.
        unexpectedError(operationType, serverErrorCode, exception, giftCardBrand)
        endFailureTimer(timer, tags, outcome = failureReason.toOutcome())
    }

    private fun unexpectedError(
        operationType: GiftCardOperationType,
        serverErrorCode: String?,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand
    ) {
        // A null tag map means the error is expected, so no unexpected_error count is recorded.
        val tags = unexpectedErrorTags(operationType, serverErrorCode, exception, giftCardBrand) ?: return
        discreteLogger.incrementCounter(tags = tags) { builder, count ->
            builder.unexpected_error = count
        }
    }

    private fun unexpectedErrorTags(
        operationType: GiftCardOperationType,
        serverErrorCode: String?,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand
    ) = when {
        // Branch order matters: a CANCELED error is never unexpected, even if it carries a server
        // code.
        exception.errorCode == TerminalErrorCode.CANCELED -> null
        // A non-null server code is unexpected only when it is unrecognized; with no server code
        // at all, the failure is always counted as unexpected.
        serverErrorCode != null -> unknownServerErrorCodeTags(operationType, serverErrorCode, exception, giftCardBrand)
        else -> terminalExceptionTags(operationType, exception, giftCardBrand)
    }

    private fun unknownServerErrorCodeTags(
        operationType: GiftCardOperationType,
        serverErrorCode: String,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand
    ) = when {
        // For example, a decline code that maps to a known reason yields null, while an
        // unrecognized code keeps the exception tags plus the raw code under
        // UnknownServerErrorCode.
        !isUnknownGiftCardServerErrorCode(serverErrorCode) -> null
        else -> terminalExceptionTags(operationType, exception, giftCardBrand) +
            (UNKNOWN_SERVER_ERROR_CODE_TAG to serverErrorCode)
    }

    private fun terminalExceptionTags(
        operationType: GiftCardOperationType,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand
    ) = buildMap<String, String> {
        putAll(tags(operationType = operationType, giftCardBrand = giftCardBrand))
        this[TERMINAL_EXCEPTION_CODE_TAG] = exception.errorCode.toLogString()
        // Only the cause's simple class name is logged, and the tag is omitted when there is no
        // cause.
        exception.cause?.let { this[TERMINAL_EXCEPTION_CAUSE_TAG] = it.javaClass.simpleName }
    }

    private fun endFailureTimer(
        timer: PendingTimer?,
        tags: Map<String, String>,
        outcome: Outcome = Outcome.GenericError
    ) = stageLogger.endTimer(timer, outcome, tags)

    /**
     * Unlike operationStarted, tags are attached when the timer starts as well as when it ends.
     */
    override fun networkCallStarted(
        operationType: GiftCardOperationType,
        giftCardBrand: GiftCardBrand
    ): PendingTimer = stageLogger.startTimer(
        tags = tags(
            operationType = operationType,
            giftCardBrand = giftCardBrand
        )
    ) { builder, time ->
        builder.network_call_duration = time
    }

    override fun networkCallCompleted(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        outcome: Outcome,
        giftCardBrand: GiftCardBrand
    ) = stageLogger.endTimer(
        timer,
        outcome,
        tags(
            operationType = operationType,
            giftCardBrand = giftCardBrand
        )
    )

    /**
     * Success tags hold two entries; failure tags add FailureReason and, only when non-null,
     * ServerErrorCode.
     */
    private fun tags(
        operationType: GiftCardOperationType,
        reason: GiftCardOperationFailureReason? = null,
        serverErrorCode: String? = null,
        giftCardBrand: GiftCardBrand
    ): Map<String, String> = buildMap {
        this[GIFT_CARD_OPERATION_TYPE_TAG] = operationType.name
        this[GIFT_CARD_BRAND_TAG] = giftCardBrand.name
        reason?.let { this[FAILURE_REASON_TAG] = it.name }
        serverErrorCode?.let { this[SERVER_ERROR_CODE_TAG] = it }
    }

    /**
     * Only the two cancellation reasons map to Canceled; creation failures, decline reasons and
     * UNKNOWN all become GenericError.
     */
    private fun GiftCardOperationFailureReason.toOutcome() = when (this) {
        HARDWARE_CANCELLED,
        MERCHANT_CANCELLED -> Outcome.Canceled
        else -> Outcome.GenericError
    }

    /**
     * Checked in order, so a CANCELED error whose cause is a GiftCardCreationException reports
     * GIFT_CARD_CREATION_FAILED; a null or unrecognized decline code falls back to UNKNOWN.
     */
    private fun failureReasonFor(exception: TerminalException) = when {
        exception.cause is GiftCardCreationException -> GIFT_CARD_CREATION_FAILED
        exception.errorCode == TerminalErrorCode.CANCELED -> MERCHANT_CANCELLED
        else -> exception.apiError?.declineCode.toGiftCardOperationFailureReason() ?: UNKNOWN
    }

    /**
     * The search starts at the cause, so the exception itself is consulted only through its own
     * apiError on the first branch.
     */
    private fun serverErrorCodeFor(exception: TerminalException) = exception.apiError?.declineCode
        ?: terminalExceptionCauseFor(exception.cause)?.apiError?.declineCode

    // Walks the cause chain to the nearest TerminalException, if any.
    @Suppress("InstanceOfCheckForException")
    private fun terminalExceptionCauseFor(cause: Throwable?): TerminalException? = when {
        cause == null -> null
        cause is TerminalException -> cause
        else -> terminalExceptionCauseFor(cause.cause)
    }

    /**
     * True only for a non-null code that toGiftCardOperationFailureReason cannot map, which is the
     * case that gets an unexpected_error count.
     */
    private fun isUnknownGiftCardServerErrorCode(serverErrorCode: String?) = serverErrorCode != null &&
        serverErrorCode.toGiftCardOperationFailureReason() == null

    /**
     * Tag keys shared by the stage and discrete loggers, so the same key names the same dimension
     * in both.
     */
    private companion object {
        const val FAILURE_REASON_TAG = "FailureReason"
        const val SERVER_ERROR_CODE_TAG = "ServerErrorCode"
        const val TERMINAL_EXCEPTION_CODE_TAG = "TerminalExceptionCode"
        const val TERMINAL_EXCEPTION_CAUSE_TAG = "TerminalExceptionCause"
        const val UNKNOWN_SERVER_ERROR_CODE_TAG = "UnknownServerErrorCode"
        const val GIFT_CARD_OPERATION_TYPE_TAG = "GiftCardOperationType"
        const val GIFT_CARD_BRAND_TAG = "GiftCardBrand"
    }
}
