package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.hardware.nfc.NfcDetectCardData
import com.stripe.paymentcollection.fleet.FleetPromptingStatus
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan
import com.stripe.transaction.ChargeAttempt

/** The states of a payment collection. */
enum class PaymentCollectionState {
    FLEET_PROMPTING, ONLINE_AUTHORIZATION, INSTALLMENT_SELECTION, PROCESSING, NFC_UID_COLLECTION,
    GIFT_CARD_OPERATION, FINISHED, CANCEL, TIMEOUT,
}

/**
 * What a payment collection knows so far: the card's online authorization data (TLV hex), the
 * fleet and installment prompts, NFC detection, the charge attempt, the gift card operation and
 * why the collection was canceled.
 */
data class PaymentCollectionData(
    val amount: Amount? = null,
    val enableCustomerCancellation: Boolean = false,
    val onlineAuthorizationData: String? = null,
    val fleetPromptingStatus: FleetPromptingStatus = FleetPromptingStatus.NotRequired,
    val installmentSelectionStatus: InstallmentSelectionStatus = InstallmentSelectionStatus.NotEnabled,
    val nfcDetectCardData: NfcDetectCardData? = null,
    val chargeAttempt: ChargeAttempt? = null,
    val giftCardOperationType: GiftCardOperationType? = null,
    val giftCardBrand: GiftCardBrand? = null,
    val giftCardOperationResult: GiftCardOperationResult? = null,
    val interfaceResetRequired: Boolean = false,
    val cancelReason: CancelReason? = null,
)

/** Whether the customer picks an installment plan, and from which plans. */
sealed class InstallmentSelectionStatus {
    data object NotEnabled : InstallmentSelectionStatus()

    data class Pending(val availablePlans: List<InstallmentPlan>) : InstallmentSelectionStatus()

    data object Completed : InstallmentSelectionStatus()
}

/** Who canceled the collection. */
enum class CancelReason { HARDWARE_CANCELLED, CUSTOMER_CANCELLED, MERCHANT_CANCELLED }
