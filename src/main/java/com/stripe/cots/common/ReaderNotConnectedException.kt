package com.stripe.cots.common

/** The Tap to Pay service could not be bound, so no request can reach the reader. */
class ReaderNotConnectedException : Exception("The Tap to Pay service is not connected")
