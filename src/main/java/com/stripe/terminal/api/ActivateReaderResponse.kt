package com.stripe.terminal.api

/** The payment service's answer to activating a reader: the sessions that the reader works in and its account. */
data class ActivateReaderResponse(
    val stripeSessionToken: String? = null,
    val sdkRpcSessionToken: String? = null,
    val readerRpcSessionToken: String? = null,
    val accountId: String? = null,
)
