/*
 * Passes a changed charge attempt straight through to the TtpClient, adding no logic.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient
import com.stripe.transaction.ChargeAttempt

internal suspend fun TtpClient.onChargeAttemptChangedAidl(attempt: ChargeAttempt) {
    onChargeAttemptChanged(attempt)
}
