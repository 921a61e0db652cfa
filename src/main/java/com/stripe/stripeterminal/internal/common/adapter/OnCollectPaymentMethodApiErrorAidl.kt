/*
 * Reports a collect payment method API error to the TtpClient, unchanged.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.onCollectPaymentMethodApiErrorAidl() {
    this.onCollectPaymentMethodApiError()
}
