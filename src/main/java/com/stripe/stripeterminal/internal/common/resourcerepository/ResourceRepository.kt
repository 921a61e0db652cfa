package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.giftcards.GiftCardBrand
import com.stripe.proto.api.rest.ActivateGiftCardRequest
import com.stripe.proto.api.rest.ReloadGiftCardRequest
import com.stripe.proto.model.rest.CreateGiftCardResponse
import com.stripe.proto.model.rest.GiftCardOperation
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * The payment service's REST resources, as the reader's operations call them; the server behind
 * it is outside this program. A refused call throws a TerminalException with the server's
 * ApiError.
 */
interface ResourceRepository {
    /** Registers the card that the reader read as a gift card of [brand]. */
    @Throws(TerminalException::class)
    fun createGiftCard(paymentMethodData: PaymentMethodData, brand: GiftCardBrand): CreateGiftCardResponse

    @Throws(TerminalException::class)
    fun activateGiftCard(request: ActivateGiftCardRequest): GiftCardOperation

    @Throws(TerminalException::class)
    fun reloadGiftCard(request: ReloadGiftCardRequest): GiftCardOperation

    @Throws(TerminalException::class)
    fun cashoutGiftCard(giftCardId: String): GiftCardOperation

    @Throws(TerminalException::class)
    fun checkGiftCardBalance(giftCardId: String): GiftCardOperation
}
