package com.stripe.terminal.appinfo

import android.content.Context
import java.util.UUID
import javax.inject.Inject

/** What the app tells a reader about itself: its kind of client, its version and this device's id. */
data class ApplicationInformation(val clientType: String, val clientVersion: String, val deviceUuid: DeviceUuid)

/** This device's id, made once and kept in the app's preferences. */
@JvmInline
value class DeviceUuid(val value: String)

class ApplicationInformationProvider @Inject constructor(private val context: Context) {
    val appInfo: ApplicationInformation by lazy {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        ApplicationInformation(CLIENT_TYPE, packageInfo.versionName.orEmpty(), DeviceUuid(deviceUuid()))
    }

    private fun deviceUuid(): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_DEVICE_UUID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_UUID, it).apply() }
    }

    private companion object {
        const val CLIENT_TYPE = "android"
        const val PREFERENCES = "com.stripe.terminal.appinfo"
        const val KEY_DEVICE_UUID = "device_uuid"
    }
}
