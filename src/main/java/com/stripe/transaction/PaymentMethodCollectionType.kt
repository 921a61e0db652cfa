package com.stripe.transaction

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
}
