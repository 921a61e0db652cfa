package com.stripe.stripeterminal.internal.common

import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.PaymentMethodCollectionType

/**
 * The connected reader, as the terminal's operations use it.
 */
abstract class Adapter {
    abstract fun adapterType(): AdapterType

    /** Reads a card of the given kind; blocks until one is read, and throws when that is canceled or fails. */
    @Throws(TerminalException::class)
    abstract fun collectPaymentMethod(collectionType: PaymentMethodCollectionType): PaymentMethodData

    /** Stops a running [collectPaymentMethod], which then throws a CANCELED TerminalException. */
    @Throws(TerminalException::class)
    abstract fun cancelCollectPaymentMethod()

    /** Tells the reader how the gift card operation that it read the card for ended. */
    abstract fun notifyGiftCardOperationResult(result: GiftCardOperationResult)
}
