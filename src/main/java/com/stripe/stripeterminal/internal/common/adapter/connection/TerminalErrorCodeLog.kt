package com.stripe.stripeterminal.internal.common.adapter.connection

import com.stripe.stripeterminal.external.models.TerminalErrorCode

/** The error code as health logs tag it: its name. */
fun TerminalErrorCode.toLogString(): String = name
