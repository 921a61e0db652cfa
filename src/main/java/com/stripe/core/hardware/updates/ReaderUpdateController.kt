package com.stripe.core.hardware.updates

import javax.inject.Inject

/** Drives a reader's software updates. */
class ReaderUpdateController @Inject constructor()
