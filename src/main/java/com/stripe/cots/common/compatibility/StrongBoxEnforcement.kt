package com.stripe.cots.common.compatibility

/** Whether Tap to Pay keeps its keys in a StrongBox, so that a device without one can't take payments. */
interface StrongBoxEnforcement {
    val isStrongBoxRequired: Boolean
}
