// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models

import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.json.GiftCardOperationSerializer
import kotlinx.serialization.Serializable

/** One operation on a gift card, and the card's balance after it. */
@Serializable(with = GiftCardOperationSerializer::class)
data class GiftCardOperation(
    val id: String,
    val giftCardId: String,
    val livemode: Boolean,
    val created: Long,
    val completedAt: Long?,
    val onBehalfOf: String?,
    val status: GiftCardStatus,
    val balance: Amount?,
    val type: GiftCardOperationType,
    val failureCode: String?,
)
