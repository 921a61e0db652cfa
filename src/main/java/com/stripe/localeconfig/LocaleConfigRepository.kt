package com.stripe.localeconfig

import com.stripe.stripeterminal.external.models.LocaleConfig

/** The locale that the app gave the payment SDK, for the screens that the SDK shows. */
class LocaleConfigRepository(var localeConfig: LocaleConfig)
