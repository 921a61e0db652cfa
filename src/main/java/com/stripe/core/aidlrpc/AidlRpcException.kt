package com.stripe.core.aidlrpc

/** An RPC to a bound service could not be made: binding, sending or unbinding failed. */
class AidlRpcException(message: String, cause: Throwable? = null) : Exception(message, cause)
