/*
 * Suspending extension that hands the caller's collection parameters to
 * TtpClient.collectPaymentMethod and returns its response unchanged.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.TtpCollectionParameters

internal suspend fun TtpClient.collectPaymentMethodAidlResponse(
    parameters: TtpCollectionParameters
): TtpCollectPaymentMethodResponse {
    // No mapping or error handling happens here, so any exception from the client reaches the
    // caller.
    return collectPaymentMethod(parameters)
}
