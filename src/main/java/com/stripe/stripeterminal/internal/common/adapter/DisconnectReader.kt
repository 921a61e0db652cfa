/*
 * Suspending extension on TtpClient that forwards a reader disconnect straight to
 * disconnectReader.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.disconnectReaderAidl() = disconnectReader()
