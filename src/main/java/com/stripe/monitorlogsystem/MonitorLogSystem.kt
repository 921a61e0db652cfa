package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

/**
 * Watches the logging pipeline itself: dropped logs, failures, sizes on disk and uploads become
 * monitor events and traces of their own.
 */
interface MonitorLogSystem {
    fun onException(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorMessage: String)

    fun onDroppedLog(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorMessage: String)

    fun onDroppedLogBatch(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorMessage: String)

    fun onDroppedAllLogs(loggingFramework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorMessage: String)

    fun reportSizeOnDisk(loggingFramework: LoggingFramework, protobufType: ProtobufType, sizeOnDiskInBytes: Long)

    /** Starts timing an upload; the result goes back to [onLogUploadComplete]. */
    fun onLogUploadStart(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
        batchedLogUploadSize: BatchedLogUploadSize,
    ): PendingMonitorLogUpload

    fun onLogUploadComplete(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        errorMessage: String? = null,
        stackTrace: String? = null,
        statusCode: StatusCode? = null,
    )

    fun reportDatabaseFileSize(
        loggingFramework: LoggingFramework,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?,
    )
}

/** Stores the monitor's own events and traces until they are uploaded. */
interface OnDiskMonitorLogRepository {
    fun insertObservabilityData(observabilityData: ObservabilityData, currentTimeMs: Long)

    fun insertProxySpanPb(tracePb: ProxySpanPb, currentTimeMs: Long)
}

interface MonitorLogSystemFeatureFlagRepository {
    fun monitorLogSystemEnabled(): Boolean
}

/** Uploads the monitor's stored events and traces, dropping the oldest past its limits. */
interface MonitorLogDispatcher {
    suspend fun pruneAndUploadLogs()
}
