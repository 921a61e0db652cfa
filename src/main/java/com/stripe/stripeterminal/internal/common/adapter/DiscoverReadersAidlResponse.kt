/*
 * Suspending extension that checks device compatibility before discovery and turns any
 * incompatibility into an error response instead of discovering.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpDiscoverReaderError
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.toProto

internal suspend fun TtpClient.discoverReadersAidlResponse(): TtpDiscoverReaderResponse {
    // A non-null result becomes an error response with a null first argument and skips
    // discoverReader; a null result lets discovery run.
    return checkDeviceCompatibility()?.let {
        TtpDiscoverReaderResponse(null, TtpDiscoverReaderError(it.toProto()))
    } ?: discoverReader()
}
