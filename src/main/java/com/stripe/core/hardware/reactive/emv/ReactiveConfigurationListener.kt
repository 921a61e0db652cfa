package com.stripe.core.hardware.reactive.emv

import javax.inject.Inject

/** Hears the reader's EMV configuration events. */
class ReactiveConfigurationListener @Inject constructor()
