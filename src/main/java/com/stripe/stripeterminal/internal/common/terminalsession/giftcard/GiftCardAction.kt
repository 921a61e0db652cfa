/*
 * Models the four gift card requests a point of sale can make, and the callback that hears how one
 * ended. Each subclass fixes its operation type through the sealed base. Activation and Reload
 * also carry an amount and an optional on-behalf-of account, while Cashout and BalanceCheck name
 * only the brand.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.stripeterminal.external.models.GiftCardOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ErrorCallback
import com.stripe.transaction.PaymentMethodCollectionType

/** What the point of sale asked to do with a gift card of [giftCardBrand]. */
sealed class GiftCardAction(val operationType: GiftCardOperationType) {
    abstract val giftCardBrand: GiftCardBrand

    data class Activation(override val giftCardBrand: GiftCardBrand, val amount: Amount, val onBehalfOf: String? = null) :
        GiftCardAction(GiftCardOperationType.ACTIVATION)

    data class Reload(override val giftCardBrand: GiftCardBrand, val amount: Amount, val onBehalfOf: String? = null) :
        GiftCardAction(GiftCardOperationType.RELOAD)

    data class Cashout(override val giftCardBrand: GiftCardBrand) : GiftCardAction(GiftCardOperationType.CASHOUT)

    data class BalanceCheck(override val giftCardBrand: GiftCardBrand) : GiftCardAction(GiftCardOperationType.BALANCE_CHECK)

    /**
     * Pairs the fixed operation type with the brand, so a Reload of some brand asks the reader to
     * collect GiftCard(RELOAD, that brand).
     */
    fun toPaymentMethodCollectionType() = PaymentMethodCollectionType.GiftCard(operationType, giftCardBrand)
}

/** Told how a gift card operation ended. */
interface GiftCardOperationCallback : ErrorCallback {
    fun onSuccess(giftCardOperation: GiftCardOperation)
}
