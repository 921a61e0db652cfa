package com.stripe.hardware.status

/**
 * The alerts that a tone can tell apart.
 */
enum class AudioAlertType {
    SUCCESS,
    ALERT,
}
