/*
 * Holds what an event upload needs: an API provider, a network check, a log writer and a monitor.
 * It uploads each batch through a one-shot DispatchBatch.
 */
package com.stripe.jvmcore.clientlogger.event

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.ClientLoggerApi
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.proto.api.gator.ProxyEventPb
import javax.inject.Provider

/**
 * Uploads batches of events to ClientLogger's reportEvent.
 */
class LegacyClientLoggerEventDispatcher(
    internal val api: Provider<ClientLoggerApi>,
    internal val isNetworkAvailable: Provider<Boolean>,
    internal val logWriter: LogWriter,
    internal val monitorLogSystem: MonitorLogSystem,
) {
    /**
     * Builds a DispatchBatch over the batch and this dispatcher, then invokes it once, returning
     * whatever result it gives.
     */
    suspend fun dispatch(batch: List<ProxyEventPb>): Dispatcher.Result = DispatchBatch(batch, this)()
}
