package com.stripe.core.aidlrpcclient

/** Told when a bound service goes away: [unexpected] when it died rather than being unbound. */
interface AidlConnectionListener {
    fun onDisconnect(unexpected: Boolean)
}
