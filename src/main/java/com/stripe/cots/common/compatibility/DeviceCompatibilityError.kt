package com.stripe.cots.common.compatibility

/** Why this device can't be a Tap to Pay reader. */
enum class DeviceCompatibilityError { NFC_UNAVAILABLE, STRONGBOX_UNAVAILABLE }
