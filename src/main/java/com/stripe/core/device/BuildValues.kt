package com.stripe.core.device

import android.os.Build
import javax.inject.Inject

/** The values of this device's build that the payment stack decides on. */
class BuildValues @Inject constructor() {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
