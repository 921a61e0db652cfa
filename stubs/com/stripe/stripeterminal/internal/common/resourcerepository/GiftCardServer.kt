// Stand-in for the payment service's REST server (not here): gift cards kept in memory.
package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.giftcards.GiftCardBrand
import com.stripe.proto.api.rest.ActivateGiftCardRequest
import com.stripe.proto.api.rest.ReloadGiftCardRequest
import com.stripe.proto.model.rest.CreateGiftCardResponse
import com.stripe.proto.model.rest.GiftCardOperation
import com.stripe.proto.model.rest.GiftCardOperation.BalanceAmount
import com.stripe.proto.model.rest.GiftCardOperation.OperationDetail
import com.stripe.proto.model.rest.GiftCardOperationStatus
import com.stripe.proto.model.rest.GiftCardOperationType
import com.stripe.stripeterminal.external.models.ApiError
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * Registers each card number once as a gift card, and keeps its balance: activation sets it,
 * reload adds to it, cashout empties it. A card must be active for all but activation, and active
 * only once; a card number must be 12 to 19 digits. Refusals carry the server's decline code.
 */
class GiftCardServer(
    private val clock: () -> Long = System::currentTimeMillis,
) : ResourceRepository {
    private class Card(
        val id: String,
        var active: Boolean = false,
        var balance: Long = 0,
        var currency: String = "usd",
    )

    private val cards = mutableMapOf<String, Card>()
    private var operationCount = 0

    private fun decline(code: String): Nothing = throw TerminalException(
        TerminalErrorCode.API_ERROR, "The server refused the call: $code", null, ApiError(code),
    )

    private fun active(id: String) =
        cards.values.firstOrNull { it.id == id }?.takeIf { it.active } ?: decline("gift_card_not_active")

    @Synchronized
    override fun createGiftCard(
        paymentMethodData: PaymentMethodData,
        brand: GiftCardBrand,
    ): CreateGiftCardResponse {
        val number = paymentMethodData.cardNumber
        if (number.length !in 12..19 || !number.all(Char::isDigit)) decline("invalid_number")
        val card = cards.getOrPut(number) { Card("gc_${cards.size + 1}") }
        return CreateGiftCardResponse(
            id = card.id, object_ = "gift_card", last4 = number.takeLast(4),
            brand = brand.name.lowercase(), bin = number.take(6),
            exp_month = paymentMethodData.expMonth, exp_year = paymentMethodData.expYear,
        )
    }

    @Synchronized
    override fun activateGiftCard(request: ActivateGiftCardRequest): GiftCardOperation {
        val card = cards.values.firstOrNull { it.id == request.id } ?: decline("resource_missing")
        if (card.active) decline("gift_card_already_active")
        card.active = true
        card.currency = request.balance?.currency ?: card.currency
        return operation(
            card, GiftCardOperationType.activation, request.balance?.amount ?: 0, request.on_behalf_of,
        )
    }

    @Synchronized
    override fun reloadGiftCard(request: ReloadGiftCardRequest): GiftCardOperation {
        val card = active(request.id.orEmpty())
        return operation(
            card, GiftCardOperationType.reload, card.balance + (request.amount ?: 0), request.on_behalf_of,
        )
    }

    @Synchronized
    override fun cashoutGiftCard(giftCardId: String) =
        operation(active(giftCardId), GiftCardOperationType.cashout, 0, null)

    @Synchronized
    override fun checkGiftCardBalance(giftCardId: String) = active(giftCardId).let {
        operation(it, GiftCardOperationType.balance_check, it.balance, null)
    }

    private fun operation(
        card: Card,
        type: GiftCardOperationType,
        newBalance: Long,
        onBehalfOf: String?,
    ): GiftCardOperation {
        val detail = OperationDetail(
            BalanceAmount(newBalance, card.currency), BalanceAmount(card.balance, card.currency),
        )
        card.balance = newBalance
        val now = clock() / 1000
        // Every operation here reports livemode false. The payment service reports true for
        // objects made in live mode and false only for objects made in test mode.
        return GiftCardOperation(
            id = "gco_${++operationCount}", object_ = "gift_card_operation", gift_card = card.id,
            livemode = false, type = type,
            activation = detail.takeIf { type == GiftCardOperationType.activation },
            reload = detail.takeIf { type == GiftCardOperationType.reload },
            cashout = detail.takeIf { type == GiftCardOperationType.cashout },
            balance_check = detail.takeIf { type == GiftCardOperationType.balance_check },
            on_behalf_of = onBehalfOf, created = now, completed_at = now,
            status = GiftCardOperationStatus.succeeded,
        )
    }
}
