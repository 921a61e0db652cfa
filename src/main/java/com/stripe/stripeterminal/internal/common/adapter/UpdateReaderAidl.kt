/*
 * Requests a reader update from the TtpClient and returns its response as is.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.updateReaderAidl(): TtpUpdateReaderResponse {
    return this.updateReader()
}
