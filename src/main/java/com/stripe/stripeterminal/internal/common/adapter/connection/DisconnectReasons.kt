package com.stripe.stripeterminal.internal.common.adapter.connection

import com.stripe.stripeterminal.external.models.DisconnectReason
import javax.inject.Inject

/** Keeps why the last reader disconnected. */
class DisconnectReasonRepository @Inject constructor()

/** The reason as health logs tag it: its name. */
fun DisconnectReason.toLogString(): String = name
