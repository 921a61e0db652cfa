package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.stripeterminal.external.models.TapToPayUxConfiguration

/** How the app asked the Tap to Pay screens to look; null until it asks. */
internal object TapToPayUxConfigurationRepository {
    @Volatile
    var uxConfig: TapToPayUxConfiguration? = null
}

internal fun TapToPayUxConfiguration.toProto() = TtpUxConfiguration()
