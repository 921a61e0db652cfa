package com.stripe.cots.common.compatibility

import android.os.Build
import com.stripe.core.device.BuildValues
import javax.inject.Inject

/** Requires a StrongBox from Android 9 on, the first release whose keystore can use one. */
class DefaultStrongBoxEnforcement @Inject constructor(private val buildValues: BuildValues) : StrongBoxEnforcement {
    override val isStrongBoxRequired: Boolean
        get() = buildValues.sdkInt >= Build.VERSION_CODES.P
}
