package com.stripe.jvmcore.client

import java.io.IOException

/**
 * A failure of the network sink, wrapped to tell it apart from the body's own failures.
 */
internal class WrappedNetworkException(cause: Throwable) : IOException(cause)
