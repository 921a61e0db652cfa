package com.stripe.jvmcore.traffictype

/**
 * A request's tag: the RPC service and method that it calls.
 */
data class TrafficType(val service: String?, val method: String?)
