/*
 * Suspending extension on TtpClient that forwards surcharge-consent cancellation straight to
 * cancelSurchargeConsent.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.cancelSurchargeConsentAidl() = cancelSurchargeConsent()
