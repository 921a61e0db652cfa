package com.stripe.terminal.tokenrepositories

import javax.inject.Inject

/** Holds the session token that the payment service gave, and tells its listener when it changes. */
class SessionTokenRepository @Inject constructor() {
    private var listener: TokenChangeListener? = null

    var sessionToken: String? = null
        set(value) {
            field = value
            listener?.onTokenChanged(value)
        }

    fun setSessionTokenListener(listener: TokenChangeListener?) {
        this.listener = listener
    }

    fun interface TokenChangeListener {
        fun onTokenChanged(token: String?)
    }
}
