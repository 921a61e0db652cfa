package com.stripe.transaction

import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationType

/**
 * What the reader is asked to collect.
 */
sealed class PaymentMethodCollectionType {
    /** Data read off the card and handed on as it is, not a payment. */
    data class Passthrough(val passthroughType: PassthroughType) : PaymentMethodCollectionType() {
        enum class PassthroughType {
            NFC_UID,
        }
    }

    /** A gift card of [giftCardBrand], read for a gift card operation. */
    data class GiftCard(
        val giftCardOperationType: GiftCardOperationType,
        val giftCardBrand: GiftCardBrand,
    ) : PaymentMethodCollectionType()
}
