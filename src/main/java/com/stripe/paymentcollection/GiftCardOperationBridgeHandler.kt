package com.stripe.paymentcollection

import com.stripe.giftcards.GIFT_CARD_LOGGING_TAG
import com.stripe.giftcards.GiftCardOperationStateMachine
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.transaction.ChargeAttempt

/**
 * Bridges the payment collection state machine with the [GiftCardOperationStateMachine].
 *
 * When the [PaymentCollectionState.GIFT_CARD_OPERATION] state is entered, this handler starts the
 * [GiftCardOperationStateMachine] with the operation type and brand from [PaymentCollectionData].
 * When the gift card operation completes, it yields [GiftCardOperationCompleteEvent] and
 * transitions to [PaymentCollectionState.FINISHED].
 *
 * ### Cancel handling
 *
 * [onExit] detects transitions to [PaymentCollectionState.CANCEL] and
 * [PaymentCollectionState.TIMEOUT] and propagates the cancel or timeout to the inner
 * [GiftCardOperationStateMachine] before resetting it.
 */
internal class GiftCardOperationBridgeHandler(
    timer: PaymentCollectionStateTimer,
    private val giftCardOperationStateMachine: GiftCardOperationStateMachine,
    private val logger: PaymentCollectionLogger,
) : PaymentCollectionStateHandler(
    PaymentCollectionState.GIFT_CARD_OPERATION,
    timer,
    logger,
) {

    override fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState?) {
        super.onEnter(current, from)
        // If either the operation type or the brand is missing, no operation is started and the
        // state waits.
        val operationType = current?.giftCardOperationType ?: return
        val brand = current.giftCardBrand ?: return
        logger.i(
            "Entering gift card operation bridge",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to operationType,
            "from" to from,
        )
        // Reset first so state left by an earlier operation does not carry into the new one.
        giftCardOperationStateMachine.reset()
        giftCardOperationStateMachine.startOperation(operationType, brand)
    }

    override fun onPaymentCollectionDataUpdate(
        data: PaymentCollectionData,
        old: PaymentCollectionData?
    ) {
        super.onPaymentCollectionDataUpdate(data, old)

        // Acknowledge a newly requested card interface reset.
        if (data.interfaceResetRequired && old?.interfaceResetRequired != true) {
            // Returning here defers the redemption and result checks to a later update.
            yieldEvent(AcknowledgeRequestResetReadCardInterfaceEvent)
            return
        }

        // A redemption finishes once its charge attempt has completed.
        if (data.giftCardOperationType == GiftCardOperationType.REDEMPTION &&
            data.chargeAttempt is ChargeAttempt.CompletedAttempt
        ) {
            logger.i(
                "Gift card redemption completed via charge attempt",
                GIFT_CARD_LOGGING_TAG,
                "chargeAttempt" to data.chargeAttempt,
            )
            // A completed charge attempt ends a redemption even when no gift card operation result
            // is set.
            transitionTo(PaymentCollectionState.FINISHED)
            return
        }

        // Without a result there is nothing to report yet, so the handler waits for a later
        // update.
        val result = data.giftCardOperationResult ?: return

        logger.i(
            "Gift card operation result",
            GIFT_CARD_LOGGING_TAG,
            "result" to result,
        )
        yieldEvent(GiftCardOperationCompleteEvent(result = result))
        transitionTo(PaymentCollectionState.FINISHED)
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        when (to) {
            PaymentCollectionState.CANCEL -> {
                logger.i(
                    "Exiting gift card operation bridge via cancel",
                    GIFT_CARD_LOGGING_TAG,
                    "cancelReason" to data?.cancelReason,
                )
                // The reason is read from the data held at exit time.
                when (data?.cancelReason) {
                    null -> {
                        logger.w(
                            "Gift card operation cancelled without a reason.",
                            GIFT_CARD_LOGGING_TAG,
                        )
                    }
                    CancelReason.HARDWARE_CANCELLED -> {
                        // Cancel pressed on the card hardware.
                        giftCardOperationStateMachine.notifyHardwareCancel()
                    }
                    // Customer and merchant cancels are both reported to the inner machine as a
                    // merchant cancel.
                    CancelReason.CUSTOMER_CANCELLED, CancelReason.MERCHANT_CANCELLED -> {
                        giftCardOperationStateMachine.notifyMerchantCancel()
                    }
                    else -> {
                        // Other reasons only need the reset below.
                    }
                }
                giftCardOperationStateMachine.reset()
            }
            PaymentCollectionState.TIMEOUT -> {
                logger.i(
                    "Exiting gift card operation bridge via timeout",
                    GIFT_CARD_LOGGING_TAG,
                )
                // A timeout is reported to the inner machine as a swipe timeout before the reset.
                giftCardOperationStateMachine.onSwipeTimeout()
                giftCardOperationStateMachine.reset()
            }
            else -> {
                // Every exit ends with a reset, so the inner machine never outlives this state.
                giftCardOperationStateMachine.reset()
            }
        }
    }
}
