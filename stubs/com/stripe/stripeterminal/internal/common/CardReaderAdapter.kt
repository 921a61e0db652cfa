// Stand-in for the connected card reader (a device, not here): it reads the cards presented to it.
package com.stripe.stripeterminal.internal.common

import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.PaymentMethodCollectionType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

/**
 * A reader that reads each card [present]ed to it, in turn, and shows the gift card results that
 * it is told of ([results]).
 */
class CardReaderAdapter(private val type: AdapterType = AdapterType.BBPOS) : Adapter() {
    private val presented = LinkedBlockingQueue<Any>()
    val results = CopyOnWriteArrayList<GiftCardOperationResult>()

    fun present(card: PaymentMethodData) = presented.put(card)

    override fun adapterType() = type

    override fun collectPaymentMethod(collectionType: PaymentMethodCollectionType): PaymentMethodData =
        presented.take() as? PaymentMethodData
            ?: throw TerminalException(TerminalErrorCode.CANCELED, "Collecting the payment method was canceled")

    override fun cancelCollectPaymentMethod() = presented.put(Unit)

    override fun notifyGiftCardOperationResult(result: GiftCardOperationResult) {
        results += result
    }
}
