package com.stripe.firmware.stacktrace

import javax.inject.Inject

/** Hears the reader report a firmware stack trace. */
class FirmwareStackTraceObserver @Inject constructor()

/** Keeps the reader's firmware stack traces. */
class FirmwareStackTraceRepository @Inject constructor()

/** Handles a reader's hard-fault messages. */
class HardFaultMessageHandler @Inject constructor()
