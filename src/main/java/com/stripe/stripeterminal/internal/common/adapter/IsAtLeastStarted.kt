/*
 * Tells whether a lifecycle state is STARTED or RESUMED.
 */
package com.stripe.stripeterminal.internal.common.adapter

import androidx.lifecycle.Lifecycle

internal val Lifecycle.State.isAtLeastStarted: Boolean
  get() = isAtLeast(Lifecycle.State.STARTED)
