package com.stripe.paymentcollection

import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.hardware.emv.FleetPrompt
import com.stripe.hardware.installments.InstallmentSelectionModel
import com.stripe.hardware.nfc.NfcDetectCardData

/** What a payment collection's state asks of the reader's screen and hardware. */
sealed interface PaymentCollectionEvent

data class PresentFleetPromptingEvent(val prompts: List<FleetPrompt>) : PaymentCollectionEvent

data class PresentInstallmentSelectionEvent(val model: InstallmentSelectionModel) : PaymentCollectionEvent

data object StartNfcDetectionEvent : PaymentCollectionEvent

data class PresentNfcCollectionEvent(val enableCustomerCancellation: Boolean) : PaymentCollectionEvent

/** [stopReason] is the detection result that ended it, null when the state was left. */
data class StopNfcDetectionEvent(val stopReason: NfcDetectCardData?) : PaymentCollectionEvent

data object AcknowledgeRequestResetReadCardInterfaceEvent : PaymentCollectionEvent

data class GiftCardOperationCompleteEvent(val result: GiftCardOperationResult) : PaymentCollectionEvent
