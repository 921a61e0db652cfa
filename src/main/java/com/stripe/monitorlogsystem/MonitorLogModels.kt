package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.sqldelight.DbOutcome

enum class LoggingFramework {
    TAPE,
    SQLITE_KMP,
    SQLITE_IOS,
}

enum class ProtobufType {
    PROXY_SPAN,
    PROXY_EVENT,
    OBSERVABILITY_DATA,
    LOG_EVENT,
}

enum class DropReason {
    FAILED_TO_CONVERT_MODEL_SCHEMA,
    SQLITE_CORRUPT_FILE,
    SQLITE_ERROR,
}

/** Why a database operation failed, as a drop reason. */
fun DbOutcome.Failure.dropReason(): DropReason =
    when (this) {
        is DbOutcome.Failure.CorruptFile -> DropReason.SQLITE_CORRUPT_FILE
        is DbOutcome.Failure.Other -> DropReason.SQLITE_ERROR
    }

enum class DroppedLogCount {
    ON_EXCEPTION,
    SINGLE,
    BATCH,
    ALL,
}

enum class BatchedLogRpcEndpoint {
    CLIENTLOGGER_REPORT_EVENT,
    CLIENTLOGGER_REPORT_TRACE,
}

/** A range of byte counts; each bucket holds the counts up to its [maxBytes]. */
interface SizeBucket {
    val maxBytes: Long
}

/** The bucket of [bytes]: the first whose limit holds it. */
private inline fun <reified T> bucketOf(bytes: Long): T where T : Enum<T>, T : SizeBucket =
    enumValues<T>().first { bytes <= it.maxBytes }

private const val KB = 1024L
private const val MB = 1024L * KB

/** The size of the stored logs of one type. */
sealed interface SizeOnDisk : SizeBucket

enum class BatchedLogUploadSize(override val maxBytes: Long) : SizeBucket {
    UP_TO_1_KB(KB),
    UP_TO_10_KB(10 * KB),
    UP_TO_100_KB(100 * KB),
    UP_TO_1_MB(MB),
    OVER_1_MB(Long.MAX_VALUE);

    companion object {
        fun fromBytes(bytes: Long): BatchedLogUploadSize = bucketOf(bytes)
    }
}

enum class KmpSizeOnDisk(override val maxBytes: Long) : SizeOnDisk {
    UP_TO_100_KB(100 * KB),
    UP_TO_1_MB(MB),
    UP_TO_10_MB(10 * MB),
    OVER_10_MB(Long.MAX_VALUE);

    companion object {
        fun fromBytes(bytes: Long): KmpSizeOnDisk = bucketOf(bytes)
    }
}

enum class LegacyIosSizeOnDisk(override val maxBytes: Long) : SizeOnDisk {
    UP_TO_100_KB(100 * KB),
    UP_TO_1_MB(MB),
    UP_TO_10_MB(10 * MB),
    OVER_10_MB(Long.MAX_VALUE);

    companion object {
        fun fromBytes(bytes: Long): LegacyIosSizeOnDisk = bucketOf(bytes)
    }
}

/** The size of the whole database, its journal, WAL and shared-memory files included. */
enum class KmpDatabaseFileSizeOnDisk(override val maxBytes: Long) : SizeBucket {
    UP_TO_1_MB(MB),
    UP_TO_10_MB(10 * MB),
    UP_TO_100_MB(100 * MB),
    OVER_100_MB(Long.MAX_VALUE);

    companion object {
        fun fromBytes(bytes: Long): KmpDatabaseFileSizeOnDisk = bucketOf(bytes)
    }
}

/**
 * What the monitor counts as the same event when it limits how often each is emitted.
 */
sealed class MonitorLogEventKey {
    data class DropKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val dropReason: DropReason,
    ) : MonitorLogEventKey()

    data class SizeOnDiskKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val sizeOnDisk: SizeOnDisk,
    ) : MonitorLogEventKey()

    data class DatabaseFileSizeKey(
        val loggingFramework: LoggingFramework,
        val sizeOnDisk: KmpDatabaseFileSizeOnDisk,
    ) : MonitorLogEventKey()

    data class UploadKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val outcome: Outcome,
        val statusCode: StatusCode?,
    ) : MonitorLogEventKey()
}

/** An upload that has started, with its start on the elapsed-time clock. */
data class PendingMonitorLogUpload(
    val loggingFramework: LoggingFramework,
    val protobufType: ProtobufType,
    val batchedLogRpcEndpoint: BatchedLogRpcEndpoint,
    val batchedLogUploadSize: BatchedLogUploadSize,
    val startTimeMs: Long,
)
