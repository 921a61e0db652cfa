package com.stripe.cots.common

import android.content.Context
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The client of the simulated Tap to Pay service, for simulated readers: every device passes its checks. */
class SimulatedTtpClient @Inject constructor(
    applicationContext: Context,
    dispatcher: CoroutineDispatcher,
    loggerFactory: LoggerFactory,
    errorReporter: ErrorReporter,
) : DefaultTtpClient(
    TtpConnectionManager(applicationContext, dispatcher, loggerFactory, "SimulatedTtpClient", true, errorReporter),
    null,
)
