package com.stripe.batchdispatcher.repository

/**
 * One stored log: an encoded protobuf message with its uuid, time and size.
 */
data class LogRecord(
    val uuid: String,
    val binaryData: ByteArray,
    val timestampMillis: Long,
    val sizeBytes: Long,
)

data class LogRecordMetadata(
    val uuid: String,
    val sizeBytes: Long,
    val timestamp: Long,
)

enum class LogRecordType {
    PROXY_SPAN_PB,
    OBSERVABILITY_DATA,
    PROXY_EVENT_PB,
    LOG_EVENT,
}

/**
 * The bytes of the database's files; -1 each, with the [error], when they could not be measured.
 */
data class DatabaseFileSizeReport(
    val mainFileBytes: Long,
    val journalBytes: Long,
    val walBytes: Long,
    val shmBytes: Long,
    val error: String? = null,
)

/** The most variables that one SQLite statement may bind. */
private const val SQLITE_MAX_VARIABLE_NUMBER = 999

/** The uuids in chunks small enough to bind in one statement each. */
internal val List<String>.chunkedSqliteVariableBindings: List<List<String>>
    get() = chunked(SQLITE_MAX_VARIABLE_NUMBER)
