package com.stripe.hardware.status

/**
 * An error that a card reader reports instead of an answer.
 */
class ReaderException(message: String, cause: Throwable? = null) : Exception(message, cause)
