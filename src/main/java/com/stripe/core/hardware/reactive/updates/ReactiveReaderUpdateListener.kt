package com.stripe.core.hardware.reactive.updates

import javax.inject.Inject

/** Hears the reader's update events. */
class ReactiveReaderUpdateListener @Inject constructor()
