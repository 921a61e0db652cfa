package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.hardware.status.DisconnectCause
import com.stripe.stripeterminal.external.models.DisconnectReason

/** Why a reader went away: as told to the app ([external]) and as the reader reported it ([internal]). */
internal data class DisconnectReasons(val external: DisconnectReason, val internal: DisconnectCause?)

internal fun DisconnectCause.toDisconnectReasons() = DisconnectReasons(DisconnectReason.UNKNOWN, this)
