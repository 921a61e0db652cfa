package com.stripe.hardware.status

/** Why a reader reported that it went away. */
enum class DisconnectCause { UNKNOWN, POWER_DOWN_DUE_TO_BATTERY_LOW }
