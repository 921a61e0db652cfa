package com.stripe.core.readerupdate

import javax.inject.Inject

/** Asks the payment service for a reader's software updates. */
class UpdateClient @Inject constructor()

/** Installs a software update on a reader. */
class UpdateInstaller @Inject constructor()

/** Decides when a reader's software updates are installed. */
class UpdateManager @Inject constructor()
