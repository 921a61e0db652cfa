package com.stripe.cots.common.compatibility

import android.content.Context
import android.content.pm.PackageManager
import javax.inject.Inject

/** Checks that this device can be a Tap to Pay reader: it has NFC, and a StrongBox where one is required. */
class PreFlightChecks @Inject constructor(
    private val context: Context,
    private val strongBoxEnforcement: StrongBoxEnforcement,
) {
    /** The first reason why the device can't be a reader, or null when it can. */
    fun check(): DeviceCompatibilityError? {
        val packageManager = context.packageManager
        return when {
            !packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) -> DeviceCompatibilityError.NFC_UNAVAILABLE
            strongBoxEnforcement.isStrongBoxRequired &&
                !packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE) ->
                DeviceCompatibilityError.STRONGBOX_UNAVAILABLE
            else -> null
        }
    }
}
