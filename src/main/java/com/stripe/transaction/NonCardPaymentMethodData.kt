package com.stripe.transaction

import com.stripe.stripeterminal.external.models.PaymentMethodType
import okio.ByteString

/** A non-card payment method's confirmation to show, such as a QR code image, and whether the payment is complete. */
data class NonCardPaymentMethodData(
    val paymentMethodType: PaymentMethodType,
    val data: ByteString,
    val isComplete: Boolean,
)
