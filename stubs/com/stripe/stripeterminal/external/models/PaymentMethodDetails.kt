// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models

import kotlinx.serialization.Serializable

/** The payment method that a payment record was paid with: its type, e.g. `card_present`. */
@Serializable
data class PaymentMethodDetails(val type: String? = null) : java.io.Serializable
