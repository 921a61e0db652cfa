package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.stripeterminal.external.models.LocaleConfig

/** The Tap to Pay service's form of the app's locale: the language tag of a hard-coded locale. */
internal fun LocaleConfig.toTtpProto() = TtpLocaleConfig((this as? LocaleConfig.HardcodedLocale)?.languageTag)
