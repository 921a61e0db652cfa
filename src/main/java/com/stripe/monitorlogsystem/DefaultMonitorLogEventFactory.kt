/*
 * Turns monitor-log-system happenings into ObservabilityData counters and ProxySpanPb spans:
 * dropped logs, disk usage, database file size and log uploads. Each public method takes a metric
 * name from the companion and builds its tags through tags, dropTags or uploadTags. It then hands
 * both to event or to trace. Every event counts one. Every span gets fresh random trace and span
 * ids, so no two spans are linked. Only upload spans carry a real duration; the others are
 * zero-length spans starting at the given time.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import java.util.UUID

/**
 * Builds each monitor event as a counter of one, and each trace as a span of its own; both carry
 * what happened as tags.
 */
internal class DefaultMonitorLogEventFactory : MonitorLogEventFactory {
    /**
     * The tags are the logging framework, the protobuf type, the drop reason and the dropped-count
     * bucket, all by enum name.
     */
    override fun createDroppedLogEvent(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        currentTimeMs: Long,
    ) = event(DROPPED_LOG, currentTimeMs, dropTags(loggingFramework, dropReason, protobufType, droppedLogCount))

    /**
     * Uses the same tags as the dropped-log event and adds errorMessage to the span.
     */
    override fun createDroppedLogTrace(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        currentTimeMs: Long,
        errorMessage: String,
    ) = trace(DROPPED_LOG, currentTimeMs, 0, dropTags(loggingFramework, dropReason, protobufType, droppedLogCount), errorMessage)

    /**
     * The size bucket is written with toString() rather than name.
     */
    override fun createDiskUsageCounterEvent(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        currentTimeMs: Long,
    ) = event(DISK_USAGE, currentTimeMs, tags(loggingFramework, protobufType) + (SIZE_ON_DISK to sizeOnDisk.toString()))

    /**
     * Adds the exact byte count next to the bucket, as a decimal string.
     */
    override fun createDiskUsageTrace(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        sizeOnDiskInBytes: Long,
        currentTimeMs: Long,
    ) = trace(
        DISK_USAGE,
        currentTimeMs,
        0,
        tags(loggingFramework, protobufType) + (SIZE_ON_DISK to sizeOnDisk.toString()) + ("size_on_disk_bytes" to "$sizeOnDiskInBytes"),
    )

    /**
     * Unlike the disk-usage metrics, there is no protobuf_type tag here, only the framework and
     * the size bucket name.
     */
    override fun createDatabaseFileSizeCounterEvent(
        loggingFramework: LoggingFramework,
        sizeOnDisk: KmpDatabaseFileSizeOnDisk,
        currentTimeMs: Long,
    ) = event(DATABASE_FILE_SIZE, currentTimeMs, mapOf(LOGGING_FRAMEWORK to loggingFramework.name, SIZE_ON_DISK to sizeOnDisk.name))

    /**
     * Each of the four file sizes becomes its own tag. A null errorMessage is sent as an empty
     * one.
     */
    override fun createDatabaseFileSizeTrace(
        loggingFramework: LoggingFramework,
        sizeOnDisk: KmpDatabaseFileSizeOnDisk,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?,
        currentTimeMs: Long,
    ) = trace(
        DATABASE_FILE_SIZE,
        currentTimeMs,
        0,
        mapOf(
            LOGGING_FRAMEWORK to loggingFramework.name,
            SIZE_ON_DISK to sizeOnDisk.name,
            "main_file_bytes" to "$mainFileBytes",
            "journal_bytes" to "$journalBytes",
            "wal_bytes" to "$walBytes",
            "shm_bytes" to "$shmBytes",
        ),
        errorMessage.orEmpty(),
    )

    /**
     * durationMs is not recorded on the counter; only the upload span keeps it.
     */
    override fun createLogUploadEvent(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestampMs: Long,
        statusCode: StatusCode?,
    ) = event(LOG_UPLOAD, timestampMs, uploadTags(outcome, pendingLogUpload, statusCode))

    /**
     * The span is placed so it ends at timestampMs. For example, timestampMs 10500 and durationMs
     * 500 give a start of 10000 and a duration of 500.
     */
    override fun createLogUploadTrace(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestampMs: Long,
        errorMessage: String,
        stackTrace: String,
        statusCode: StatusCode?,
    ) = trace(
        LOG_UPLOAD,
        timestampMs - durationMs,
        durationMs,
        uploadTags(outcome, pendingLogUpload, statusCode) + ("stack_trace" to stackTrace),
        errorMessage,
    )

    /**
     * These are the base tags that dropTags and uploadTags build on, and that both disk-usage
     * methods use.
     */
    private fun tags(loggingFramework: LoggingFramework, protobufType: ProtobufType) =
        mapOf(LOGGING_FRAMEWORK to loggingFramework.name, "protobuf_type" to protobufType.name)

    /**
     * Both the drop reason and the count bucket go in by enum name.
     */
    private fun dropTags(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
    ) = tags(loggingFramework, protobufType) + ("drop_reason" to dropReason.name) + ("dropped_log_count" to droppedLogCount.name)

    /**
     * The framework and protobuf type come from the pending upload, not from the caller.
     * status_code is always present, and a null statusCode gives it an empty value. The outcome is
     * written with toString(), so Outcome.Ok shows as "Ok".
     */
    private fun uploadTags(outcome: Outcome, pendingLogUpload: PendingMonitorLogUpload, statusCode: StatusCode?) =
        tags(pendingLogUpload.loggingFramework, pendingLogUpload.protobufType) +
            mapOf(
                "outcome" to outcome.toString(),
                "endpoint" to pendingLogUpload.batchedLogRpcEndpoint.name,
                "upload_size" to pendingLogUpload.batchedLogUploadSize.name,
                "status_code" to (statusCode?.name ?: ""),
            )

    /**
     * Each event has count 1, so a total is the number of events sent.
     */
    private fun event(name: String, timestampMs: Long, tags: Map<String, String>) =
        ObservabilityData(name = name, timestamp_ms = timestampMs, count = 1, tags = tags)

    /**
     * The trace id and span id are two separate UUIDs, so each span stands as its own trace.
     * errorMessage defaults to empty for the metrics that have none.
     */
    private fun trace(name: String, startTimeMs: Long, durationMs: Long, tags: Map<String, String>, errorMessage: String = "") =
        ProxySpanPb(
            trace_id = UUID.randomUUID().toString(),
            span_id = UUID.randomUUID().toString(),
            name = name,
            start_time_ms = startTimeMs,
            duration_ms = durationMs,
            tags = tags,
            error_message = errorMessage,
        )

    /**
     * All four metric names share the monitor_log_system prefix. The last two constants are tag
     * keys reused by several methods.
     */
    private companion object {
        const val DROPPED_LOG = "monitor_log_system.dropped_log"
        const val DISK_USAGE = "monitor_log_system.disk_usage"
        const val DATABASE_FILE_SIZE = "monitor_log_system.database_file_size"
        const val LOG_UPLOAD = "monitor_log_system.log_upload"
        const val LOGGING_FRAMEWORK = "logging_framework"
        const val SIZE_ON_DISK = "size_on_disk"
    }
}
