package com.stripe.paymentcollection

import com.stripe.hardware.installments.InstallmentSelectionModel
import com.stripe.paymentcollection.log.PaymentCollectionLogger

/**
 * Handles installment selection collection for cards with installment plans configured.
 * 
 * - While selection is pending, yields [PresentInstallmentSelectionEvent] with the available
 *   plans from [PaymentCollectionData] to trigger UI display
 * - When selection is completed, or installments are not enabled, transitions to
 *   [PaymentCollectionState.PROCESSING]
 */
internal class InstallmentSelectionHandler(
    timer: PaymentCollectionStateTimer,
    logger: PaymentCollectionLogger
) : PaymentCollectionStateHandler(PaymentCollectionState.INSTALLMENT_SELECTION, timer, logger) {

    override fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState?) {
        super.onEnter(current, from)
        // Passing current as both new and old lets a status that is already settled transition
        // right away on entry.
        current?.let {
            // Process current data when entering state
            onPaymentCollectionDataUpdate(current, current)
        }
    }

    override fun onPaymentCollectionDataUpdate(
        data: PaymentCollectionData,
        old: PaymentCollectionData?
    ) {
        super.onPaymentCollectionDataUpdate(data, old)

        // Premature completion is checked before the selection status and takes precedence over
        // it.
        if (checkForPrematureTransactionCompletionAndTransitionIfNeeded(data)) {
            return
        }

        when (val status = data.installmentSelectionStatus) {
            is InstallmentSelectionStatus.Completed -> {
                transitionTo(PaymentCollectionState.PROCESSING, "Installment selection completed")
            }
            is InstallmentSelectionStatus.Pending -> {
                // There is no comparison with old, so every update while Pending yields the
                // selection event again.
                yieldEvent(
                    PresentInstallmentSelectionEvent(
                        InstallmentSelectionModel(
                            paymentAmount = data.amount,
                            plans = status.availablePlans,
                            cancellable = data.enableCustomerCancellation
                        )
                    )
                )
            }
            is InstallmentSelectionStatus.NotEnabled -> {
                // If no plans are available, transition directly to processing
                transitionTo(PaymentCollectionState.PROCESSING, "No installment plans available")
            }
        }
    }
}
