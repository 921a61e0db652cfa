/*
 * Turns reports about dropped logs, storage size and upload results into monitoring records on
 * disk, suppresses repeats, and periodically triggers upload of the stored logs. Each public
 * report method launches a coroutine on the injected scope. That coroutine checks the feature
 * flag, builds a key and asks shouldEmit whether the same key was emitted within the last ten
 * minutes. If not, it writes an observability event and then a trace through the repository, both
 * stamped with one wall-clock time. Upload timing needs onLogUploadStart first, with its returned
 * object passed to onLogUploadComplete, while a loop started at construction calls the dispatcher
 * every uploadIntervalMs.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * logDispatcher is a plain constructor parameter rather than a property, because only the upload
 * loop in init uses it and the launched lambda captures it.
 */
internal class DefaultMonitorLogSystem(
    private val coroutineScope: CoroutineScope,
    private val onDiskMonitorLogRepository: OnDiskMonitorLogRepository,
    private val clock: Clock,
    private val monitorLogSystemFeatureFlagRepository: MonitorLogSystemFeatureFlagRepository,
    private val logSystemEventFactory: MonitorLogEventFactory,
    private val uploadIntervalMs: Long,
    logDispatcher: MonitorLogDispatcher
) : MonitorLogSystem {
    /**
     * Holds the elapsed-clock time of the last accepted emission for each key; all launched
     * coroutines read and write it through shouldEmit, and entries are only overwritten, never
     * removed here.
     */
    private val lastEmission = mutableMapOf<MonitorLogEventKey, Long>()

    /**
     * Shared by all four drop callbacks, which differ only in the DroppedLogCount they pass.
     */
    private fun persistDroppedLogEvents(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorMessage: String,
        droppedLogCount: DroppedLogCount
    ) {
        // Early exit if monitoring system is disabled resulting in no disk writes
        if (!monitorLogSystemFeatureFlagRepository.monitorLogSystemEnabled()) {
            return
        }

        // The error message is not part of the key, so drops with the same framework, type and
        // reason but different messages count as duplicates.
        val dropEventKey = MonitorLogEventKey.DropKey(
            loggingFramework = loggingFramework,
            protobufType = protobufType,
            dropReason = dropReason
        )

        // The flag is checked before this call, so while monitoring is disabled no key is
        // recorded, and the first event after re-enabling is not suppressed by older timestamps.
        if (!shouldEmit(dropEventKey)) {
            return
        }

        // One wall-clock reading is shared by both records, so the event and the trace for one
        // drop carry the same timestamp.
        clock.currentTimeMillis().let { currentTimeMs ->
            val observabilityData = logSystemEventFactory.createDroppedLogEvent(
                loggingFramework = loggingFramework,
                dropReason = dropReason,
                protobufType = protobufType,
                droppedLogCount = droppedLogCount,
                currentTimeMs = currentTimeMs
            )
            onDiskMonitorLogRepository.insertObservabilityData(
                observabilityData = observabilityData,
                currentTimeMs = currentTimeMs
            )

            // Only the trace receives errorMessage; the observability event is built without it.
            val tracePb = logSystemEventFactory.createDroppedLogTrace(
                loggingFramework = loggingFramework,
                dropReason = dropReason,
                protobufType = protobufType,
                droppedLogCount = droppedLogCount,
                currentTimeMs = currentTimeMs,
                errorMessage = errorMessage
            )
            onDiskMonitorLogRepository.insertProxySpanPb(
                tracePb = tracePb,
                currentTimeMs = currentTimeMs
            )
        }
    }

    /**
     * Uses elapsedTimeMillis, not currentTimeMillis, for the window. For example, a first call at
     * 1000 records 1000 and returns true. A call at 300000 gives 299000 < 600000 and returns
     * false. A call at 601000 gives exactly 600000, which is not less, and returns true.
     */
    private fun shouldEmit(key: MonitorLogEventKey): Boolean {
        val now = clock.elapsedTimeMillis()
        val lastCallTime = lastEmission[key]

        val minInterval = MIN_INTERVAL_BETWEEN_DUPLICATE_EMISSIONS.inWholeMilliseconds
        // A suppressed call leaves the stored time unchanged, so the window is measured from the
        // last accepted emission, not the last attempt.
        if (lastCallTime != null && now - lastCallTime < minInterval) {
            return false
        }

        // Writing here means asking is also claiming: a true result commits the caller's slot even
        // if the later repository writes fail.
        lastEmission[key] = now
        return true
    }

    init {
        // Runs for the life of the scope; the loop ends when the scope is cancelled, since
        // isActive turns false or delay is interrupted.
        coroutineScope.launch {
            while (isActive) {
                // The flag is read on every pass, so turning monitoring on or off takes effect by
                // the next interval without restarting the loop.
                if (monitorLogSystemFeatureFlagRepository.monitorLogSystemEnabled()) {
                    logDispatcher.pruneAndUploadLogs()
                }
                // The wait begins only after the dispatch call returns, and the first dispatch
                // happens right at construction rather than after one interval.
                delay(uploadIntervalMs)
            }
        }
    }

    override fun onException(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorMessage: String
    ) {
        // The callback returns as soon as the coroutine is launched; the flag check, deduplication
        // and disk writes all happen inside it.
        coroutineScope.launch {
            persistDroppedLogEvents(
                loggingFramework,
                dropReason,
                protobufType,
                errorMessage,
                droppedLogCount = DroppedLogCount.ON_EXCEPTION
            )
        }
    }

    override fun onDroppedLog(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorMessage: String
    ) {
        // Same path as onException, tagged SINGLE.
        coroutineScope.launch {
            persistDroppedLogEvents(
                loggingFramework,
                dropReason,
                protobufType,
                errorMessage,
                droppedLogCount = DroppedLogCount.SINGLE
            )
        }
    }

    override fun onDroppedLogBatch(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorMessage: String
    ) {
        // Same path as onException, tagged BATCH.
        coroutineScope.launch {
            persistDroppedLogEvents(
                loggingFramework,
                dropReason,
                protobufType,
                errorMessage,
                droppedLogCount = DroppedLogCount.BATCH
            )
        }
    }

    override fun onDroppedAllLogs(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        errorMessage: String
    ) {
        // Same path as onException, tagged ALL.
        coroutineScope.launch {
            persistDroppedLogEvents(
                loggingFramework,
                dropReason,
                protobufType,
                errorMessage,
                droppedLogCount = DroppedLogCount.ALL
            )
        }
    }

    override fun reportSizeOnDisk(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDiskInBytes: Long
    ) {
        // The raw byte count is converted to a size value only inside the launched coroutine.
        coroutineScope.launch {
            persistSizeOnDiskEvent(
                loggingFramework,
                protobufType,
                sizeOnDiskInBytes
            )
        }
    }

    private fun persistSizeOnDiskEvent(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDiskInBytes: Long
    ) {
        // Early exit if monitoring system is disabled resulting in no disk writes
        if (!monitorLogSystemFeatureFlagRepository.monitorLogSystemEnabled()) {
            return
        }

        // This when is an expression, so it must cover every LoggingFramework value; adding a
        // framework will not compile until it gets a branch here.
        val sizeOnDisk = when (loggingFramework) {
            LoggingFramework.SQLITE_KMP, LoggingFramework.TAPE -> KmpSizeOnDisk.fromBytes(sizeOnDiskInBytes)
            LoggingFramework.SQLITE_IOS -> LegacyIosSizeOnDisk.fromBytes(sizeOnDiskInBytes)
        }
        // The value from fromBytes is part of the key, so a report whose derived value differs
        // from the last one is emitted at once rather than waiting out the ten minutes.
        val sizeOnDiskKey = MonitorLogEventKey.SizeOnDiskKey(
            loggingFramework = loggingFramework,
            protobufType = protobufType,
            sizeOnDisk = sizeOnDisk
        )

        if (!shouldEmit(sizeOnDiskKey)) {
            return
        }

        clock.currentTimeMillis().let { currentTimeMs ->
            logSystemEventFactory.createDiskUsageCounterEvent(
                loggingFramework = loggingFramework,
                protobufType = protobufType,
                sizeOnDisk = sizeOnDisk,
                currentTimeMs = currentTimeMs
            ).let { observabilityData ->
                onDiskMonitorLogRepository.insertObservabilityData(
                    observabilityData = observabilityData,
                    currentTimeMs = currentTimeMs
                )
            }

            // The trace keeps the exact byte count as well as the derived value, while the counter
            // event gets only the derived value.
            logSystemEventFactory.createDiskUsageTrace(
                loggingFramework = loggingFramework,
                protobufType = protobufType,
                sizeOnDisk = sizeOnDisk,
                sizeOnDiskInBytes = sizeOnDiskInBytes,
                currentTimeMs = currentTimeMs
            ).let { tracePb ->
                onDiskMonitorLogRepository.insertProxySpanPb(
                    tracePb = tracePb,
                    currentTimeMs = currentTimeMs
                )
            }
        }

    }

    /**
     * Runs synchronously and writes nothing; it only captures the elapsed start time that
     * persistLogUploadEvent later subtracts.
     */
    override fun onLogUploadStart(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
        batchedLogUploadSize: BatchedLogUploadSize
    ): PendingMonitorLogUpload {
        return PendingMonitorLogUpload(
            loggingFramework = loggingFramework,
            protobufType = protobufType,
            batchedLogRpcEndpoint = batchedLogRpcEndpoint,
            batchedLogUploadSize = batchedLogUploadSize,
            startTimeMs = clock.elapsedTimeMillis()
        )
    }

    override fun onLogUploadComplete(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        errorMessage: String?,
        stackTrace: String?,
        statusCode: StatusCode?
    ) {
        // pendingLogUpload must be the object returned by onLogUploadStart for this upload, or the
        // computed duration is meaningless.
        coroutineScope.launch {
            persistLogUploadEvent(
                outcome = outcome,
                pendingLogUpload = pendingLogUpload,
                errorMessage = errorMessage,
                stackTrace = stackTrace,
                statusCode = statusCode
            )
        }
    }

    override fun reportDatabaseFileSize(
        loggingFramework: LoggingFramework,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?
    ) {
        coroutineScope.launch {
            persistDatabaseFileSizeEvent(
                loggingFramework = loggingFramework,
                mainFileBytes = mainFileBytes,
                journalBytes = journalBytes,
                walBytes = walBytes,
                shmBytes = shmBytes,
                errorMessage = errorMessage
            )
        }
    }

    private fun persistDatabaseFileSizeEvent(
        loggingFramework: LoggingFramework,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?
    ) {
        // Early exit if monitoring system is disabled resulting in no disk writes
        if (!monitorLogSystemFeatureFlagRepository.monitorLogSystemEnabled()) {
            return
        }

        // Calculate total database file size in bytes
        val totalSizeInBytes = mainFileBytes + journalBytes + walBytes + shmBytes
        // For example, main 32768, journal 0, wal 8192 and shm 4096 sum to 45056 bytes, and that
        // total is passed to fromBytes.
        val sizeOnDisk = KmpDatabaseFileSizeOnDisk.fromBytes(totalSizeInBytes)
        // Unlike the size-on-disk key there is no protobuf type here, so one framework shares a
        // single window for each derived size value.
        val eventKey = MonitorLogEventKey.DatabaseFileSizeKey(
            loggingFramework = loggingFramework,
            sizeOnDisk = sizeOnDisk
        )

        if (!shouldEmit(eventKey)) {
            return
        }

        clock.currentTimeMillis().let { currentTimeMs ->
            logSystemEventFactory.createDatabaseFileSizeCounterEvent(
                loggingFramework = loggingFramework,
                sizeOnDisk = sizeOnDisk,
                currentTimeMs = currentTimeMs
            ).let { observabilityData ->
                onDiskMonitorLogRepository.insertObservabilityData(
                    observabilityData = observabilityData,
                    currentTimeMs = currentTimeMs
                )
            }

            // The trace keeps the four separate byte counts and the optional error message; the
            // counter event sees only the combined size value.
            logSystemEventFactory.createDatabaseFileSizeTrace(
                loggingFramework = loggingFramework,
                sizeOnDisk = sizeOnDisk,
                mainFileBytes = mainFileBytes,
                journalBytes = journalBytes,
                walBytes = walBytes,
                shmBytes = shmBytes,
                errorMessage = errorMessage,
                currentTimeMs = currentTimeMs
            ).let { tracePb ->
                onDiskMonitorLogRepository.insertProxySpanPb(
                    tracePb = tracePb,
                    currentTimeMs = currentTimeMs
                )
            }
        }
    }

    private fun persistLogUploadEvent(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        errorMessage: String?,
        stackTrace: String?,
        statusCode: StatusCode? = null
    ) {
        // Early exit if monitoring system is disabled resulting in no disk writes
        if (!monitorLogSystemFeatureFlagRepository.monitorLogSystemEnabled()) {
            return
        }

        // Outcome and status code are in the key, so a success and a failure for the same
        // framework and type are throttled separately, and a null status code is its own key
        // value.
        val uploadKey = MonitorLogEventKey.UploadKey(
            loggingFramework = pendingLogUpload.loggingFramework,
            protobufType = pendingLogUpload.protobufType,
            outcome = outcome,
            statusCode = statusCode
        )

        if (!shouldEmit(uploadKey)) {
            return
        }

        // The duration uses the elapsed clock on both ends, matching onLogUploadStart, while the
        // record timestamp comes from the wall clock. For example, a start of 5000 and a now of
        // 7500 give 2500 ms.
        clock.currentTimeMillis().let { currentTimeMs ->
            val durationMs = clock.elapsedTimeMillis() - pendingLogUpload.startTimeMs
            logSystemEventFactory.createLogUploadEvent(
                outcome = outcome,
                pendingLogUpload = pendingLogUpload,
                durationMs = durationMs,
                timestampMs = currentTimeMs,
                statusCode = statusCode
            ).let { observabilityData ->
                onDiskMonitorLogRepository.insertObservabilityData(
                    observabilityData = observabilityData,
                    currentTimeMs = currentTimeMs
                )
            }

            // Null error message and stack trace become empty strings only for the trace, and the
            // observability event receives neither.
            logSystemEventFactory.createLogUploadTrace(
                outcome = outcome,
                pendingLogUpload = pendingLogUpload,
                durationMs = durationMs,
                timestampMs = currentTimeMs,
                errorMessage = errorMessage.orEmpty(),
                stackTrace = stackTrace.orEmpty(),
                statusCode = statusCode
            ).let { tracePb ->
                onDiskMonitorLogRepository.insertProxySpanPb(
                    tracePb = tracePb,
                    currentTimeMs = currentTimeMs
                )
            }
        }
    }

    companion object {
        /**
         * One ten-minute window, 600000 ms once converted in shouldEmit, applies to every key
         * kind: drops, sizes, database files and uploads.
         */
        private val MIN_INTERVAL_BETWEEN_DUPLICATE_EMISSIONS = 10.toDuration(DurationUnit.MINUTES)
    }
}
