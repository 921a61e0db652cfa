package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.giftcards.GiftCard
import com.stripe.proto.model.rest.GiftCardOperation

/** What the server answered a gift card operation with, and the card that it was done on. */
data class GiftCardApiResponse(val operation: GiftCardOperation, val giftCard: GiftCard)
