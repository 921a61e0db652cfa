package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType

/** The images that a non-card payment method's next action shows, and how long its QR code lasts. */
interface NextActionsImageProvider {
    suspend fun getNonCardPaymentMethodTypeAndImageUrl(nextAction: NextAction, paymentMethodType: PaymentMethodType): String?

    suspend fun getNonCardPaymentMethodSvgImageUrl(nextAction: NextAction, paymentMethodType: PaymentMethodType): String?

    suspend fun getQrCodeExpirationMs(nextAction: NextAction): Long?
}
