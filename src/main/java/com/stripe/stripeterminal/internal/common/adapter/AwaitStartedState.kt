package com.stripe.stripeterminal.internal.common.adapter

import kotlinx.coroutines.flow.first

/** Awaits the first lifecycle state that is at least STARTED and returns it. */
internal suspend fun TtpAdapter.awaitStartedState() =
  lifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeastStarted }
