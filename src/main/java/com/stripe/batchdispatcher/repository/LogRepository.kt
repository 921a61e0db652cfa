package com.stripe.batchdispatcher.repository

/**
 * A persistent queue of log records, one queue per [LogRecordType].
 */
interface LogRepository {
    fun insertRecord(logRecord: LogRecord, recordType: LogRecordType)

    /** The metadata of the [limit] oldest records, oldest first. */
    fun getOldestRecordMetadata(recordType: LogRecordType, limit: Long): List<LogRecordMetadata>

    /** The records with these uuids, oldest first. */
    fun getRecords(uuids: List<String>, recordType: LogRecordType): List<LogRecord>

    fun deleteRecordsByUuids(uuids: List<String>, recordType: LogRecordType)

    fun deleteAllRecords(recordType: LogRecordType)

    /** The bytes of all records of the type, or [defaultValue] when they cannot be read. */
    fun getTotalBytes(recordType: LogRecordType, defaultValue: Long): Long

    fun getDatabaseFileSize(): DatabaseFileSizeReport
}
