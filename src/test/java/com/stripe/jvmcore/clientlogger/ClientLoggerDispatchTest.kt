/*
 * Runs the legacy event and trace dispatchers against an in-process ClientLoggerServer. The test
 * flips an online flag, and a proxy MonitorLogSystem records its calls in told. Dispatch gives
 * Retry(NO_NETWORK) while offline, Drop for an empty batch and Success once the server takes a
 * batch. The server's stored events and traces show how each protobuf was converted.
 */
package com.stripe.jvmcore.clientlogger

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.jvmcore.clientlogger.event.LegacyClientLoggerEventDispatcher
import com.stripe.jvmcore.clientlogger.trace.LegacyClientLoggerTraceDispatcher
import com.stripe.jvmcore.clientlogger.trace.dispatch
import com.stripe.logwriter.LogWriter
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.PendingMonitorLogUpload
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.api.gator.ProxySpanPb
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ClientLoggerDispatchTest {
    private val server = ClientLoggerServer()
    private var online = false
    private val told = mutableListOf<Any?>()
    /**
     * For onLogUploadComplete the first argument is recorded, and for every other method the
     * second. onLogUploadStart returns a PendingMonitorLogUpload built from its first four
     * arguments and 0; every other call returns null.
     */
    private val monitor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MonitorLogSystem::class.java)) { _, method, args ->
        told += if (method.name == "onLogUploadComplete") args[0] else args[1]
        if (method.name == "onLogUploadStart") PendingMonitorLogUpload(args[0] as LoggingFramework, args[1] as ProtobufType, args[2] as BatchedLogRpcEndpoint, args[3] as BatchedLogUploadSize, 0) else null
    } as MonitorLogSystem
    private val logWriter = object : LogWriter {
        override fun i(tag: String, msg: String) = Unit
        override fun e(tag: String, msg: String, throwable: Throwable) = Unit
    }

    @Test
    fun uploadsBatchesAndGivesTheResult() = runBlocking {
        val events = LegacyClientLoggerEventDispatcher({ server }, { online }, logWriter, monitor)
        val traces = LegacyClientLoggerTraceDispatcher({ server }, { online }, logWriter, monitor)
        val batch = listOf(ProxyEventPb("tap", 5, mapOf("reader" to "m2")), ProxyEventPb("pay", 6))

        // Even offline, an upload is started, and its completion carries NetworkUnavailable.
        assertEquals(Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK), events.dispatch(batch))
        online = true
        // An empty batch is dropped: the upload completes as InvalidRequest, and a further call
        // records FAILED_TO_CONVERT_MODEL_SCHEMA.
        assertEquals(Dispatcher.Result.Drop, events.dispatch(emptyList()))
        assertEquals(Dispatcher.Result.Success, events.dispatch(batch))
        assertEquals(Dispatcher.Result.Success, traces.dispatch(listOf(ProxySpanPb("t", "s", "collect", 1, 30))))

        // An event built without tags reaches the server with an empty map.
        assertEquals(listOf("tap" to mapOf("reader" to "m2"), "pay" to emptyMap()), server.events.map { it.name to it.tags })
        assertEquals(listOf("collect" to 30L), server.traces.map { it.name to it.duration_ms })
        // For each dispatch, the protobuf type from the upload start comes first, then the outcome
        // and, when the batch is dropped, the reason.
        assertEquals(
            listOf(
                ProtobufType.PROXY_EVENT, Outcome.RpcTransportError.NetworkUnavailable,
                ProtobufType.PROXY_EVENT, Outcome.RpcApplicationError.InvalidRequest, DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
                ProtobufType.PROXY_EVENT, Outcome.Ok,
                ProtobufType.PROXY_SPAN, Outcome.Ok,
            ),
            told,
        )
    }
}
