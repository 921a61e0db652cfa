/*
 * Suspending extension for the reconnect path that disconnects the reader through the same
 * disconnectReader call as disconnectReaderAidl.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.common.TtpClient

internal suspend fun TtpClient.reconnectReaderDisconnect() = disconnectReader()
