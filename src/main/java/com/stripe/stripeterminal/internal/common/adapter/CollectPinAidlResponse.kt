/*
 * Suspending extension that asks TtpClient for PIN collection for a cached payment.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.collectPinAidlResponse(payment: TtpAdapter.CachedPayment): TtpCollectPinResponse {
    // Only the cached payment's amount is sent; its other fields are ignored here.
    return collectPin(payment.amount)
}
