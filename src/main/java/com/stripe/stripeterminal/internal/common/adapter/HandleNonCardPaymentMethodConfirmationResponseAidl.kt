/*
 * Forwards non-card payment method data to the TtpClient and returns its confirmation response
 * unchanged, giving the adapter layer a named entry point.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.common.TtpClient
import com.stripe.transaction.NonCardPaymentMethodData

internal suspend fun TtpClient.handleNonCardPaymentMethodConfirmationResponseAidl(
    data: NonCardPaymentMethodData
): TtpHandleNonCardPaymentMethodConfirmationResponse {
    return handleNonCardPaymentMethodConfirmationResponse(data)
}
