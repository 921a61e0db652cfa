/*
 * Drives DefaultMonitorLogSystem on a virtual-time test dispatcher and checks what it writes to
 * disk and how often it uploads. A dynamic proxy stands in for LogRepository and captures each
 * stored record with its type in `stored`. drain() runs the coroutines that are due, then decodes
 * each record either as ObservabilityData tags or as a ProxySpanPb duration and error pair. Both
 * clock readings follow the scheduler, so advanceTimeBy moves the event timestamps and the upload
 * timer together. `enabled` switches the feature flag, and `uploads` counts calls to
 * pruneAndUploadLogs.
 */
package com.stripe.monitorlogsystem

import com.stripe.batchdispatcher.repository.LogRecord
import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.batchdispatcher.repository.LogRepository
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import com.stripe.time.Clock
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultMonitorLogSystemTest {
    private val dispatcher = StandardTestDispatcher(TestCoroutineScheduler())
    private val scheduler = dispatcher.scheduler
    private val stored = mutableListOf<Pair<LogRecordType, LogRecord>>()
    /**
     * Every call on the proxy, whatever its method, is recorded as a pair of args[1] (the type)
     * and args[0] (the record) and answers null.
     */
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogRepository::class.java)) { _, _, args ->
        stored += args[1] as LogRecordType to args[0] as LogRecord; null
    } as LogRepository
    private var enabled = true
    private var uploads = 0
    private val monitor = DefaultMonitorLogSystem(
        CoroutineScope(dispatcher),
        DefaultOnDiskMonitorLogRepository(repository),
        object : Clock {
            // Wall time starts at 1_000_000 ms and elapsed time at 0; both advance only when the
            // test scheduler's virtual time does.
            override fun currentTimeMillis() = 1_000_000 + scheduler.currentTime
            override fun elapsedTimeMillis() = scheduler.currentTime
        },
        object : MonitorLogSystemFeatureFlagRepository {
            override fun monitorLogSystemEnabled() = enabled
        },
        DefaultMonitorLogEventFactory(),
        uploadIntervalMs = 60_000,
        object : MonitorLogDispatcher {
            // Counts upload passes so the test can check the 60_000 ms interval against virtual
            // time.
            override suspend fun pruneAndUploadLogs() { uploads++ }
        },
    )

    /** Runs what is due, then gives the events and traces stored since the last call. */
    private fun drain(): List<Any> {
        // runCurrent runs only the tasks due at the current virtual time and never moves the
        // clock.
        scheduler.runCurrent()
        // The record type picks the decoder: observability records give their tag map, and every
        // other type is read as a span.
        return stored.map { (type, record) ->
            if (type == LogRecordType.OBSERVABILITY_DATA) ObservabilityData.ADAPTER.decode(record.binaryData).tags
            else ProxySpanPb.ADAPTER.decode(record.binaryData).let { it.duration_ms to it.error_message }
        }.also { stored.clear() }
    }

    @Test
    fun uploadsWhileEnabledAndEmitsRateLimitedEvents() {
        // At time 0 nothing has been stored, yet one upload has already run, so the upload loop
        // fires once as soon as it starts.
        assertEquals(listOf<Any>(), drain())
        assertEquals(1, uploads)
        // One exception yields two records, an event and a trace; the trace lasts 0 ms because no
        // virtual time passes.
        monitor.onException(LoggingFramework.SQLITE_KMP, DropReason.SQLITE_ERROR, ProtobufType.LOG_EVENT, "disk I/O error")
        val (event, trace) = drain()
        assertEquals("ON_EXCEPTION" to "SQLITE_ERROR", (event as Map<*, *>).let { it["dropped_log_count"] to it["drop_reason"] })
        assertEquals(0L to "disk I/O error", trace)

        // A second drop with the same framework, reason and type right after the first stores
        // nothing, so repeats are rate limited.
        monitor.onDroppedLog(LoggingFramework.SQLITE_KMP, DropReason.SQLITE_ERROR, ProtobufType.LOG_EVENT, "again")
        assertEquals(listOf<Any>(), drain())
        // 600_000 ms is ten upload intervals of 60_000, which takes uploads from 1 to 11; it also
        // moves past the rate limit, so the later batch drop stores an event and a trace again.
        scheduler.advanceTimeBy(600_000)
        monitor.onDroppedLogBatch(LoggingFramework.SQLITE_KMP, DropReason.SQLITE_ERROR, ProtobufType.LOG_EVENT, "later")
        assertEquals(2, drain().size)
        assertEquals(11, uploads)

        // Sizes of 5_000_000 and 2_000_000 bytes both fall in the UP_TO_10_MB bucket.
        monitor.reportSizeOnDisk(LoggingFramework.SQLITE_IOS, ProtobufType.PROXY_SPAN, 5_000_000)
        monitor.reportDatabaseFileSize(LoggingFramework.SQLITE_KMP, 2_000_000, 0, 1_000_000, 32_768, null)
        assertEquals(listOf("UP_TO_10_MB", "UP_TO_10_MB"), drain().filterIsInstance<Map<*, *>>().map { it["size_on_disk"] })

        // Start and complete, 250 ms apart, give one event and one trace: the trace carries
        // duration 250 and an empty error, and 2_000 bytes are bucketed as UP_TO_10_KB.
        val upload = monitor.onLogUploadStart(LoggingFramework.TAPE, ProtobufType.PROXY_SPAN, BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_TRACE, BatchedLogUploadSize.fromBytes(2_000))
        scheduler.advanceTimeBy(250)
        monitor.onLogUploadComplete(Outcome.Ok, upload)
        val (uploadEvent, uploadTrace) = drain()
        assertEquals("Ok" to "UP_TO_10_KB", (uploadEvent as Map<*, *>).let { it["outcome"] to it["upload_size"] })
        assertEquals(250L to "", uploadTrace)

        // With the flag off, nothing is stored and no upload runs, even across two more intervals
        // (120_001 ms), so the count stays at 11.
        enabled = false
        monitor.onDroppedAllLogs(LoggingFramework.TAPE, DropReason.SQLITE_CORRUPT_FILE, ProtobufType.PROXY_EVENT, "gone")
        scheduler.advanceTimeBy(120_001)
        assertEquals(listOf<Any>(), drain())
        assertEquals(11, uploads)
    }
}
