/*
 * Declares how the monitor builds the two kinds of record it stores. Each condition it watches
 * (dropped logs, the size of one log type on disk, the size of the database files, the end of an
 * upload) has one method that gives an ObservabilityData event and one that gives a ProxySpanPb
 * trace. Each trace method takes its event's inputs plus details the event lacks, such as exact
 * byte counts, error text or a stack trace.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

/**
 * Builds the monitor's events (counters) and traces (spans with details).
 */
interface MonitorLogEventFactory {
    fun createDroppedLogEvent(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        currentTimeMs: Long,
    ): ObservabilityData

    fun createDroppedLogTrace(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        currentTimeMs: Long,
        errorMessage: String,
    ): ProxySpanPb

    fun createDiskUsageCounterEvent(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        currentTimeMs: Long,
    ): ObservabilityData

    fun createDiskUsageTrace(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        sizeOnDiskInBytes: Long,
        currentTimeMs: Long,
    ): ProxySpanPb

    fun createDatabaseFileSizeCounterEvent(
        loggingFramework: LoggingFramework,
        sizeOnDisk: KmpDatabaseFileSizeOnDisk,
        currentTimeMs: Long,
    ): ObservabilityData

    /**
     * The four file byte counts (main file, journal, WAL and shared-memory file) come in apart
     * from the bucket. errorMessage may be null here, while the dropped-log and upload traces take
     * a non-null one.
     */
    fun createDatabaseFileSizeTrace(
        loggingFramework: LoggingFramework,
        sizeOnDisk: KmpDatabaseFileSizeOnDisk,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?,
        currentTimeMs: Long,
    ): ProxySpanPb

    /**
     * Both upload methods take the PendingMonitorLogUpload that MonitorLogSystem.onLogUploadStart
     * returns, which holds the framework, protobuf type, endpoint, size bucket and start time;
     * statusCode may be null.
     */
    fun createLogUploadEvent(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestampMs: Long,
        statusCode: StatusCode?,
    ): ObservabilityData

    fun createLogUploadTrace(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestampMs: Long,
        errorMessage: String,
        stackTrace: String,
        statusCode: StatusCode?,
    ): ProxySpanPb
}
