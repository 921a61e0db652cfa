package com.stripe.paymentcollection

import com.stripe.hardware.nfc.NfcDetectCardData
import com.stripe.hardware.nfc.NfcDetectCardData.Result
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.PaymentMethodCollectionType

/**
 * Handles the NFC UID collection flow in the payment collection state machine.
 * 
 * This handler manages the NFC_UID_COLLECTION state: it starts NFC detection on entry,
 * stops it on exit and listens for detected card data updates.
 * 
 * The handler transitions to [PaymentCollectionState.FINISHED] when a card is detected,
 * or when detection ends with a timeout or an unsupported card.
 */
class NfcCollectionHandler(
    timer: PaymentCollectionStateTimer,
    private val logger: PaymentCollectionLogger,
) : PaymentCollectionStateHandler(PaymentCollectionState.NFC_UID_COLLECTION, timer, logger) {
    override fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState?) {
        super.onEnter(current, from)
        current?.let {
            // Detection starts and the UI is presented before existing data is processed, so a
            // terminal result already present finishes immediately.
            yieldEvent(StartNfcDetectionEvent)
            yieldEvent(PresentNfcCollectionEvent(it.enableCustomerCancellation))
            // Process current data when entering state
            onPaymentCollectionDataUpdate(it, it)
        }
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        // The stop event is yielded on every exit with no reason. After a terminal result, the
        // reasoned stop has already been yielded, so the stop is yielded twice.
        yieldEvent(StopNfcDetectionEvent(stopReason = null))
    }

    override fun onPaymentCollectionDataUpdate(
        data: PaymentCollectionData,
        old: PaymentCollectionData?
    ) {
        super.onPaymentCollectionDataUpdate(data, old)

        // Until detection data arrives, updates do nothing.
        val nfcData: NfcDetectCardData? = data.nfcDetectCardData
        nfcData?.let {
            when (it.result) {
                // These results keep detection running and leave the state unchanged.
                Result.WAITING_FOR_CARD,
                Result.CARD_REMOVED,
                Result.WAITING_CARD_REMOVAL,
                Result.MULTIPLE_CARD_DETECTED -> {
                    logger.d("Not stopping nfc detection since this is an intermediate result: ${it.result}")
                }
                Result.CARD_DETECTED -> {
                    logger.d("Stopping nfc detection since this is a terminal result: ${it.result}")
                    // Success - card detected; record a successful collection and finish.
                    val updatedData = data.copy(
                        chargeAttempt = ChargeAttempt.CompletedAttempt.SuccessfulCollectedData,
                    )
                    // The charge attempt is recorded before the transition, without triggering
                    // this handler again.
                    updateDataWithoutCallback(updatedData)
                    // The stop event carries the detection data that ended it.
                    yieldEvent(StopNfcDetectionEvent(stopReason = nfcData))
                    transitionTo(
                        PaymentCollectionState.FINISHED,
                        message = "Detected a NFC UID card successfully"
                    )
                }
                Result.TIMEOUT,
                Result.CARD_NOT_SUPPORTED -> {
                    // We have results and this is a terminal way to end nfc detection;
                    // finish with unsuccessful result
                    logger.d("Stopping nfc detection since this is a terminal result: ${it.result}")
                    // A timeout and an unsupported card both end as invalid NFC UID data, not as a
                    // cancel.
                    val updatedData = data.copy(
                        chargeAttempt = ChargeAttempt.CompletedAttempt.InvalidCollectedData(
                            PaymentMethodCollectionType.Passthrough.PassthroughType.NFC_UID,
                        ),
                    )
                    updateDataWithoutCallback(updatedData)
                    yieldEvent(StopNfcDetectionEvent(stopReason = nfcData))
                    transitionTo(
                        PaymentCollectionState.FINISHED,
                        message = "Unsuccessful in detecting an NFC UID with result: ${it.result}",
                    )
                }
            }
        }
    }
}
