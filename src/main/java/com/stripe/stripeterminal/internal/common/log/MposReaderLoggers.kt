package com.stripe.stripeterminal.internal.common.log

import javax.inject.Inject

/** Manages a mobile reader's debug logs. */
class MposReaderDebugLogManager @Inject constructor()

/** Logs a mobile reader's events. */
class MposReaderEventLogger @Inject constructor()
