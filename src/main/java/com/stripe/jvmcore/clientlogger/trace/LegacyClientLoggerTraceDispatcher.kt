package com.stripe.jvmcore.clientlogger.trace

import com.stripe.jvmcore.clientlogger.ClientLoggerApi
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.MonitorLogSystem
import javax.inject.Provider

/**
 * Uploads batches of spans to ClientLogger's reportTrace, through [dispatch].
 */
class LegacyClientLoggerTraceDispatcher(
    internal val api: Provider<ClientLoggerApi>,
    internal val isNetworkAvailable: Provider<Boolean>,
    internal val logWriter: LogWriter,
    internal val monitorLogSystem: MonitorLogSystem,
)
