package com.stripe.stripeterminal.internal.models

/** The card that the reader read: its number and expiry. */
data class PaymentMethodData(val cardNumber: String, val expMonth: Int, val expYear: Int)
