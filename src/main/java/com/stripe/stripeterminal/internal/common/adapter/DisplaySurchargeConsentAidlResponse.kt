/*
 * Suspending extension that asks TtpClient to show surcharge consent, using the cached payment's
 * amount plus the surcharge amount, notice text and current tap-to-pay UX configuration.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.common.TtpClient
import com.stripe.currency.Amount

internal suspend fun TtpClient.displaySurchargeConsentAidlResponse(
    payment: TtpAdapter.CachedPayment,
    amountSurcharge: Amount,
    surchargeConsentNotice: String
): TtpDisplaySurchargeConsentResponse {
    return displaySurchargeConsent(
        payment.amount,
        amountSurcharge,
        surchargeConsentNotice,
        TapToPayUxConfigurationRepository.uxConfig?.toProto()
    )
}
