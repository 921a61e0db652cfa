package com.stripe.stripeterminal.internal.common.log

/** How an SDK operation answered its caller; logged when the operation ends. */
class SdkResponse private constructor(val success: Boolean) {
    override fun toString() = if (success) "success" else "failure"

    companion object {
        fun success() = SdkResponse(true)
    }
}
