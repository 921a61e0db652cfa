package com.stripe.cots.common

import com.stripe.currency.Amount

/** What a card is collected for: the payment's [amount]. */
data class TtpCollectionParameters(val amount: Amount)
