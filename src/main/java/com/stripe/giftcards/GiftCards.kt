package com.stripe.giftcards

import com.stripe.currency.Amount

/** The log tag of gift card lines. */
const val GIFT_CARD_LOGGING_TAG = "GiftCard"

/** The gift card schemes that the reader takes. */
enum class GiftCardBrand { UNKNOWN, SVS, GIVEX, FISERV_VALUELINK }

/** What is done with a gift card; a redemption pays with it as a charge does. */
enum class GiftCardOperationType { ACTIVATION, RELOAD, CASHOUT, BALANCE_CHECK, REDEMPTION }

/** A gift card as the payment service registered it. */
data class GiftCard(val id: String, val last4: String?, val brand: GiftCardBrand)

/** How a gift card operation ended. */
sealed class GiftCardOperationResult {
    data class Success(
        val giftCard: GiftCard,
        val newBalance: Amount,
        val operationType: GiftCardOperationType,
        val amountLoaded: Amount?,
        val previousBalance: Amount?,
    ) : GiftCardOperationResult()

    data class Failure(
        val operationType: GiftCardOperationType,
        val reason: GiftCardOperationFailureReason,
    ) : GiftCardOperationResult()
}

/** Why a gift card operation failed; [declineCode] is the server's code for the reason, if any. */
enum class GiftCardOperationFailureReason(val declineCode: String? = null) {
    GIFT_CARD_CREATION_FAILED,
    HARDWARE_CANCELLED,
    MERCHANT_CANCELLED,
    SWIPE_TIMEOUT,
    CARD_ALREADY_ACTIVE("gift_card_already_active"),
    CARD_NOT_ACTIVE("gift_card_not_active"),
    INSUFFICIENT_FUNDS("insufficient_funds"),
    EXPIRED_CARD("expired_card"),
    UNKNOWN,
}

/** The reason that a server's decline code stands for; null for no code or a code not known. */
fun String?.toGiftCardOperationFailureReason(): GiftCardOperationFailureReason? =
    this?.let { code -> GiftCardOperationFailureReason.entries.firstOrNull { it.declineCode == code } }

/** The card that the reader read could not be registered as a gift card. */
class GiftCardCreationException(message: String, cause: Throwable? = null) : Exception(message, cause)
