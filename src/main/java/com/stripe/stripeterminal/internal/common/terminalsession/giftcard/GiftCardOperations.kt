/*
 * Runs a gift card request against the server and turns its outcome into the SDK's public model.
 * GiftCardActionOperation fills in the request-specific parts of GiftCardOperationBase. It first
 * creates a gift card on the server from the read card data, then calls the activate, reload,
 * cashout or balance-check endpoint with the new id. handleGiftCardOperationFailure ends a failed
 * operation by logging it, choosing a failure reason, notifying the adapter and rethrowing. The
 * remaining helpers map the server's operation record, its type and its balance details into
 * GiftCardOperation and Amount values.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GIFT_CARD_LOGGING_TAG
import com.stripe.giftcards.GiftCard
import com.stripe.giftcards.GiftCardCreationException
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.rest.ActivateGiftCardRequest
import com.stripe.proto.api.rest.ReloadGiftCardRequest
import com.stripe.proto.model.rest.GiftCardOperation.BalanceAmount
import com.stripe.proto.model.rest.GiftCardOperationStatus
import com.stripe.stripeterminal.external.models.GiftCardOperation
import com.stripe.stripeterminal.external.models.GiftCardStatus
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.log.GiftCardHealthLogger
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardApiResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.TransactionRepository
import com.stripe.proto.model.rest.GiftCardOperation as ProtoGiftCardOperation
import com.stripe.proto.model.rest.GiftCardOperationType as ProtoGiftCardOperationType
import com.stripe.stripeterminal.external.models.GiftCardOperationType as PublicGiftCardOperationType

/**
 * The gift card operation that [action] asks for: the card read is registered with the server,
 * then activated, reloaded, cashed out or checked.
 */
internal class GiftCardActionOperation(
    adapter: Adapter,
    private val action: GiftCardAction,
    transactionRepository: TransactionRepository,
    resourceRepository: ResourceRepository,
    callback: GiftCardOperationCallback,
    exceptionHandler: TerminalOperationExceptionHandler,
    repository: TerminalSessionRepository,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    giftCardHealthLogger: GiftCardHealthLogger,
) : GiftCardOperationBase(
    adapter, action, transactionRepository, resourceRepository, callback, exceptionHandler, repository,
    logger, giftCardHealthLogger,
) {
    /**
     * Only activation and reload add money, so only they report the requested amount; cashout and
     * balance check give null.
     */
    override val amountLoaded: Amount? = when (action) {
        is GiftCardAction.Activation -> action.amount
        is GiftCardAction.Reload -> action.amount
        else -> null
    }

    override fun getOperationType() = action.operationType

    /**
     * Uses the enum name in lower case, so an Activation gives "Gift card activation failed" and a
     * BalanceCheck gives "Gift card balance_check failed".
     */
    override fun getFailureLogMessage() =
        "Gift card ${action.operationType.name.lowercase()} failed"

    override fun getFailureSdkErrorMessage() =
        "Could not complete the gift card ${action.operationType.name.lowercase()}"

    override fun processGiftCardOperation(
        paymentMethodData: PaymentMethodData,
    ): GiftCardApiResponse = withNetworkLatencyLog {
        // A creation failure is rethrown with a GiftCardCreationException cause and keeps its
        // error code. handleGiftCardOperationFailure looks for that cause to report
        // GIFT_CARD_CREATION_FAILED. Only TerminalException is caught here, so other exceptions
        // pass through unwrapped.
        val created = try {
            resourceRepository.createGiftCard(paymentMethodData, action.giftCardBrand)
        } catch (e: TerminalException) {
            throw TerminalException(
                e.errorCode,
                "The gift card could not be created",
                GiftCardCreationException(e.message.orEmpty(), e),
            )
        }
        // The created card's id, or an empty string when the server gave none, names the card in
        // every request below.
        val id = created.id.orEmpty()
        // As an expression over a sealed class with no else branch, this when must cover every
        // GiftCardAction, so a new subclass will not compile until it is handled here. Amounts are
        // sent as their value plus the lowercased currency name, so a currency named USD goes out
        // as "usd".
        val operation = when (action) {
            is GiftCardAction.Activation -> resourceRepository.activateGiftCard(
                ActivateGiftCardRequest(
                    id,
                    ActivateGiftCardRequest.Balance(
                        action.amount.value, action.amount.currency.name.lowercase(),
                    ),
                    action.onBehalfOf,
                ),
            )
            is GiftCardAction.Reload -> resourceRepository.reloadGiftCard(
                ReloadGiftCardRequest(
                    id, action.amount.value, action.amount.currency.name.lowercase(), action.onBehalfOf,
                ),
            )
            is GiftCardAction.Cashout -> resourceRepository.cashoutGiftCard(id)
            is GiftCardAction.BalanceCheck -> resourceRepository.checkGiftCardBalance(id)
        }
        // Pairs the server's operation with a GiftCard built from the created id, the last four
        // digits the server returned and the requested brand.
        GiftCardApiResponse(operation, GiftCard(id, created.last4, action.giftCardBrand))
    }
}

/**
 * Ends a failed operation: tells the reader of the failure and throws the TerminalException that
 * the callback gets ([e] itself when it is one, else an unexpected SDK error with
 * [sdkErrorMessage]).
 */
internal fun handleGiftCardOperationFailure(
    adapter: Adapter,
    e: Exception,
    operationType: GiftCardOperationType,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    failureLogMessage: String,
    sdkErrorMessage: String,
): Nothing {
    // Logs the raw exception's message before any wrapping, so the original cause is recorded even
    // when a generic error is thrown below.
    logger.i(
        message = failureLogMessage,
        tag = GIFT_CARD_LOGGING_TAG,
        "operationType" to operationType,
        "error" to e.message,
    )
    // A TerminalException passes through unchanged, keeping its code and any API error. Anything
    // else becomes UNEXPECTED_SDK_ERROR, carrying the given message and the original exception as
    // its cause.
    val terminalException = e as? TerminalException
        ?: TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, sdkErrorMessage, e)
    // Order matters here. A creation that failed with CANCELED still has a
    // GiftCardCreationException cause, so it reports GIFT_CARD_CREATION_FAILED, not
    // MERCHANT_CANCELLED. Otherwise the API error's decline code is mapped, and UNKNOWN is used
    // when that mapping gives null.
    val reason = when {
        terminalException.cause is GiftCardCreationException ->
            GiftCardOperationFailureReason.GIFT_CARD_CREATION_FAILED
        terminalException.errorCode == TerminalErrorCode.CANCELED ->
            GiftCardOperationFailureReason.MERCHANT_CANCELLED
        else -> terminalException.apiError?.declineCode.toGiftCardOperationFailureReason()
            ?: GiftCardOperationFailureReason.UNKNOWN
    }
    // The adapter is told of the failure before the throw, since this function never returns
    // normally.
    notifyGiftCardOperationResult(adapter, GiftCardOperationResult.Failure(operationType, reason))
    throw terminalException
}

internal fun notifyGiftCardOperationResult(adapter: Adapter, result: GiftCardOperationResult) =
    adapter.notifyGiftCardOperationResult(result)

/** The operation as the SDK's public model; its balance is the card's after the operation. */
internal fun ProtoGiftCardOperation.toGiftCardOperation(giftCard: GiftCard) = GiftCardOperation(
    id = id.orEmpty(),
    giftCardId = gift_card ?: giftCard.id,
    livemode = livemode ?: false,
    created = created ?: 0,
    completedAt = completed_at,
    onBehalfOf = on_behalf_of,
    status = if (status == GiftCardOperationStatus.succeeded) {
        // Any status other than succeeded, including a missing one, is reported as FAILED.
        GiftCardStatus.SUCCEEDED
    } else {
        GiftCardStatus.FAILED
    },
    balance = detailBalance().toAmount(),
    type = type.toPublicType(),
    failureCode = failure_code,
)

/**
 * Maps the four server types onto public ones. Any other type throws UNEXPECTED_SDK_ERROR, which
 * makes toGiftCardOperation throw as well.
 */
private fun ProtoGiftCardOperationType.toPublicType() = when (this) {
    ProtoGiftCardOperationType.activation -> PublicGiftCardOperationType.ACTIVATION
    ProtoGiftCardOperationType.reload -> PublicGiftCardOperationType.RELOAD
    ProtoGiftCardOperationType.cashout -> PublicGiftCardOperationType.CASHOUT
    ProtoGiftCardOperationType.balance_check -> PublicGiftCardOperationType.BALANCE_CHECK
    else -> throw TerminalException(
        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
        "Gift card operation of type $this has no public type",
    )
}

/** The card's balance after the operation, from whichever operation detail is set. */
internal fun ProtoGiftCardOperation.detailBalance(): BalanceAmount? =
    (activation ?: reload ?: cashout ?: balance_check)?.balance
        ?: (activation_void ?: reload_void ?: cashout_void)?.balance

/** The card's balance before the operation; void details have none. */
internal fun ProtoGiftCardOperation.detailPreviousBalance(): BalanceAmount? =
    (activation ?: reload ?: cashout ?: balance_check)?.previous_balance

/**
 * Both amount and currency must be present; if either is missing the result is null rather than a
 * partial Amount.
 */
internal fun BalanceAmount?.toAmount(): Amount? {
    val amount = this?.amount ?: return null
    return Amount(amount, currency ?: return null)
}

