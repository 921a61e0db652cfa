/*
 * Stores binary log records in a local SQLDelight database with one table per LogRecordType and
 * sends every insert, query and delete through runDb. The database and its driver are opened on
 * first access and cached in two fields. runDb wraps each block in runDbOperation; on failure it
 * logs and reports the error to monitorLogSystem, and for a corrupt file it closes the driver and
 * deletes the file so the next access rebuilds it. Read methods return an empty list or a
 * caller-supplied default on failure. Methods taking UUID lists split them with
 * chunkedSqliteVariableBindings and query chunk by chunk.
 */
package com.stripe.batchdispatcher.repository

import com.stripe.batchdispatcher.BatchDispatcherDbSurface
import com.stripe.batchdispatcher.data.BatchDispatcherDb
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.monitorlogsystem.dropReason
import com.stripe.sqldelight.DatabaseFileSize
import com.stripe.sqldelight.DbOutcome
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import com.stripe.sqldelight.throwable
import app.cash.sqldelight.db.SqlDriver

/**
 * Every public method picks one of four query objects by matching on LogRecordType, so adding a
 * record type means a new branch in each of those matches and in toProtobufType.
 */
class DefaultLogRepository(
    private val driverFactory: DriverFactory,
    private val monitorLogSystem: MonitorLogSystem,
    private val logWriter: LogWriter,
    private val runDbOperation: RunDbOperation,
    private val databaseFileContext: SqlDelightDatabaseFileContext,
    private val batchDispatcherDbSurface: BatchDispatcherDbSurface,
) : LogRepository {
    companion object {
        /**
         * simpleName is nullable, so toString() yields the text "null" if the class has no simple
         * name.
         */
        private val TAG = DefaultLogRepository::class.simpleName.toString()
    }
    /**
     * Null until the first access through database, and null again after closeDb, which forces the
     * next access to reopen the file.
     */
    private var _database: BatchDispatcherDb? = null
    /**
     * Kept only so closeDb can close the driver behind the cached database; set together with
     * _database in createDatabase.
     */
    private var driver: SqlDriver? = null

    /**
     * Every query accessor reads through this getter, so after a corrupt-file reset the next
     * operation reopens the file without any extra call.
     */
    private val database: BatchDispatcherDb
        get() = _database ?: createDatabase().also { _database = it }

    /**
     * Passing the schema lets the driver factory create the tables when the file is new, for
     * example right after a corrupt file was deleted.
     */
    private fun createDatabase(): BatchDispatcherDb {
        logWriter.i(TAG, "Creating ${batchDispatcherDbSurface.fileName}")
        val newDriver =
            driverFactory.createDriver(
                BatchDispatcherDb.Schema,
                batchDispatcherDbSurface.fileName,
            )
        // The driver is stored before the database wraps it, so closeDb can always reach the
        // driver of whichever database is cached.
        driver = newDriver
        return BatchDispatcherDb(newDriver)
    }

    /**
     * The driver is closed before the references are cleared; clearing _database is what makes the
     * next access call createDatabase.
     */
    private fun closeDb() {
        driver?.close()
        driver = null
        _database = null
    }

    /**
     * Produces the exception's simple class name, a " - " separator and then the full stack trace,
     * which becomes the error message sent to the monitor.
     */
    private fun Throwable.toErrorMessage(): String {
        return this::class.simpleName + " - " + stackTraceToString()
    }

    /**
     * Central wrapper for all table access: the block runs with the database as receiver, and the
     * outcome is returned unchanged so each caller chooses its own fallback value.
     */
    private fun <T> runDb(
        recordType: LogRecordType,
        block: BatchDispatcherDb.() -> T,
    ): DbOutcome<T> {
        // The lazy database getter is read inside the operation, so a failure while opening the
        // file is caught as a Failure outcome like any query error.
        val outcome = runDbOperation.runOperation { database.block() }
        when (outcome) {
            is DbOutcome.Failure -> {
                val throwable = outcome.throwable()
                val monitorLogReason =
                    outcome.dropReason()
                val errorMessage =
                    throwable.toErrorMessage()
                logWriter.e(TAG, "Error while running BatchDispatcherDb operation", throwable)
                // A corrupt database file is closed and deleted so it can be recreated on next use
                if (outcome is DbOutcome.Failure.CorruptFile) {
                    // Closing first clears the cached driver and database, so the deletion does
                    // not target a file the cached driver still holds and the next access creates
                    // a fresh file with the schema.
                    closeDb()
                    databaseFileContext.deleteDatabaseFile(batchDispatcherDbSurface.fileName)
                }
                // The report is sent after any corrupt-file cleanup and is labelled with the
                // protobuf type matching the table that failed.
                monitorLogSystem.onException(
                    loggingFramework = LoggingFramework.SQLITE_KMP,
                    dropReason = monitorLogReason,
                    protobufType = recordType.toProtobufType(),
                    errorMessage = errorMessage,
                )
            }
            is DbOutcome.Success -> Unit
        }
        return outcome
    }

    /**
     * These are getters rather than stored values, so they never keep a query object bound to a
     * driver that closeDb has already closed.
     */
    private val observabilityDataQueries
        get() = database.batchDispatcherObservabilityDataQueries
    private val proxySpanPbQueries
        get() = database.batchDispatcherProxySpanPbQueries
    private val proxyEventPbQueries
        get() = database.batchDispatcherProxyEventPbQueries
    private val logEventQueries
        get() = database.batchDispatcherLogEventQueries

    /**
     * A failed insert is logged and reported inside runDb but not signalled to the caller; the
     * record is simply not stored.
     */
    override fun insertRecord(
        logRecord: LogRecord,
        recordType: LogRecordType,
    ) {
        runDb(recordType) {
            when (recordType) {
                LogRecordType.PROXY_SPAN_PB ->
                    proxySpanPbQueries.insert(
                        protobuf_data = logRecord.binaryData,
                        uuid = logRecord.uuid,
                        timestamp = logRecord.timestampMillis,
                        size_bytes = logRecord.sizeBytes,
                    )
                LogRecordType.OBSERVABILITY_DATA ->
                    observabilityDataQueries.insert(
                        protobuf_data = logRecord.binaryData,
                        uuid = logRecord.uuid,
                        timestamp = logRecord.timestampMillis,
                        size_bytes = logRecord.sizeBytes,
                    )
                LogRecordType.PROXY_EVENT_PB ->
                    proxyEventPbQueries.insert(
                        protobuf_data = logRecord.binaryData,
                        uuid = logRecord.uuid,
                        timestamp = logRecord.timestampMillis,
                        size_bytes = logRecord.sizeBytes,
                    )
                LogRecordType.LOG_EVENT ->
                    logEventQueries.insert(
                        protobuf_data = logRecord.binaryData,
                        uuid = logRecord.uuid,
                        timestamp = logRecord.timestampMillis,
                        size_bytes = logRecord.sizeBytes,
                    )
            }
        }
    }

    /**
     * The limit caps the number of rows, and ::LogRecordMetadata maps each row. A failure returns
     * an empty list, the same as a table with no rows.
     */
    override fun getOldestRecordMetadata(
        recordType: LogRecordType,
        limit: Long,
    ): List<LogRecordMetadata> {
        return when (
            val outcome =
                runDb(recordType) {
                    when (recordType) {
                        LogRecordType.PROXY_SPAN_PB ->
                            proxySpanPbQueries.oldestRecordMetadata(limit, ::LogRecordMetadata)
                                .executeAsList()
                        LogRecordType.OBSERVABILITY_DATA ->
                            observabilityDataQueries.oldestRecordMetadata(limit, ::LogRecordMetadata)
                                .executeAsList()
                        LogRecordType.PROXY_EVENT_PB ->
                            proxyEventPbQueries.oldestRecordMetadata(limit, ::LogRecordMetadata)
                                .executeAsList()
                        LogRecordType.LOG_EVENT ->
                            logEventQueries.oldestRecordMetadata(limit, ::LogRecordMetadata)
                                .executeAsList()
                    }
                }
        ) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> outcome.value
        }
    }

    /**
     * All chunks run inside one runDb call, so a failure in any chunk makes the whole result
     * empty. For example, if the second chunk fails, rows already read from the first chunk are
     * dropped too.
     */
    override fun getRecords(
        uuids: List<String>,
        recordType: LogRecordType,
    ): List<LogRecord> {
        return when (
            val outcome =
                runDb(recordType) {
                    // flatMap joins the chunk results in chunk order; a UUID with no matching row
                    // just adds nothing.
                    uuids.chunkedSqliteVariableBindings.flatMap { uuidChunk ->
                        getRecordsByUuidChunk(uuidChunk, recordType)
                    }
                }
        ) {
            is DbOutcome.Failure -> emptyList()
            is DbOutcome.Success -> outcome.value
        }
    }

    /**
     * Maps the generated row type of each table to LogRecord. Matching is by UUID, and row order
     * is whatever the selectByUuids query returns.
     */
    private fun getRecordsByUuidChunk(
        uuids: List<String>,
        recordType: LogRecordType,
    ): List<LogRecord> {
        return when (recordType) {
            LogRecordType.OBSERVABILITY_DATA ->
                observabilityDataQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        binaryData = it.protobuf_data,
                        timestampMillis = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            LogRecordType.PROXY_SPAN_PB ->
                proxySpanPbQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        binaryData = it.protobuf_data,
                        timestampMillis = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            LogRecordType.PROXY_EVENT_PB ->
                proxyEventPbQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        binaryData = it.protobuf_data,
                        timestampMillis = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
            LogRecordType.LOG_EVENT ->
                logEventQueries.selectByUuids(uuids).executeAsList().map {
                    LogRecord(
                        uuid = it.uuid,
                        binaryData = it.protobuf_data,
                        timestampMillis = it.timestamp,
                        sizeBytes = it.size_bytes,
                    )
                }
        }
    }

    /**
     * Chunks are deleted one after another inside a single runDb; an exception in one chunk stops
     * the loop, so later chunks are not attempted.
     */
    override fun deleteRecordsByUuids(
        uuids: List<String>,
        recordType: LogRecordType,
    ) {
        runDb(recordType) {
            uuids.chunkedSqliteVariableBindings.forEach { uuidChunk ->
                deleteRecordsByUuidsChunk(uuidChunk, recordType)
            }
        }
    }

    /**
     * Uses the same chunk split as getRecords, so each deleteByUuids call binds at most one chunk
     * of UUID parameters.
     */
    private fun deleteRecordsByUuidsChunk(
        uuidChunk: List<String>,
        recordType: LogRecordType,
    ) {
        when (recordType) {
            LogRecordType.OBSERVABILITY_DATA -> observabilityDataQueries.deleteByUuids(uuidChunk)
            LogRecordType.PROXY_SPAN_PB -> proxySpanPbQueries.deleteByUuids(uuidChunk)
            LogRecordType.PROXY_EVENT_PB -> proxyEventPbQueries.deleteByUuids(uuidChunk)
            LogRecordType.LOG_EVENT -> logEventQueries.deleteByUuids(uuidChunk)
        }
    }

    /**
     * Empties only the table for the given type; the other tables and the database file stay as
     * they are.
     */
    override fun deleteAllRecords(recordType: LogRecordType) {
        runDb(recordType) {
            when (recordType) {
                LogRecordType.OBSERVABILITY_DATA ->
                    observabilityDataQueries.deleteAllRecords()
                LogRecordType.PROXY_SPAN_PB ->
                    proxySpanPbQueries.deleteAllRecords()
                LogRecordType.PROXY_EVENT_PB ->
                    proxyEventPbQueries.deleteAllRecords()
                LogRecordType.LOG_EVENT ->
                    logEventQueries.deleteAllRecords()
            }
        }
    }

    override fun getTotalBytes(
        recordType: LogRecordType,
        defaultValue: Long,
    ): Long {
        // A table with no rows sums to 0L. defaultValue is used only on a
        // database failure, so callers can tell an empty table from an error.
        return when (
            val outcome =
                runDb(recordType) {
                    // executeAsOne expects the sum query to return exactly one row.
                    when (recordType) {
                        LogRecordType.OBSERVABILITY_DATA ->
                            observabilityDataQueries.getTotalBytes()
                                .executeAsOne()
                        LogRecordType.PROXY_SPAN_PB ->
                            proxySpanPbQueries.getTotalBytes()
                                .executeAsOne()
                        LogRecordType.PROXY_EVENT_PB ->
                            proxyEventPbQueries.getTotalBytes()
                                .executeAsOne()
                        LogRecordType.LOG_EVENT ->
                            logEventQueries.getTotalBytes()
                                .executeAsOne()
                    }
                }
        ) {
            is DbOutcome.Failure -> defaultValue
            is DbOutcome.Success -> outcome.value
        }
    }

    /**
     * Reads file sizes straight from the file context without opening the database or going
     * through runDb, so a failure here is not reported to the monitor.
     */
    override fun getDatabaseFileSize(): DatabaseFileSizeReport {
        return when (val size = databaseFileContext.getDatabaseFileSize(batchDispatcherDbSurface.fileName)) {
            is DatabaseFileSize.Measured ->
                DatabaseFileSizeReport(
                    mainFileBytes = size.mainFileBytes,
                    journalBytes = size.journalBytes,
                    walBytes = size.walBytes,
                    shmBytes = size.shmBytes,
                )
            is DatabaseFileSize.Unresolvable ->
                DatabaseFileSizeReport(
                    mainFileBytes = -1L,
                    journalBytes = -1L,
                    walBytes = -1L,
                    shmBytes = -1L,
                    error = size.reason,
                )
        }
    }

    /**
     * Used only for monitor reports, to tag a failure with the protobuf type stored in the
     * affected table.
     */
    private fun LogRecordType.toProtobufType(): ProtobufType {
        return when (this) {
            LogRecordType.PROXY_SPAN_PB -> ProtobufType.PROXY_SPAN
            LogRecordType.OBSERVABILITY_DATA -> ProtobufType.OBSERVABILITY_DATA
            LogRecordType.PROXY_EVENT_PB -> ProtobufType.PROXY_EVENT
            LogRecordType.LOG_EVENT -> ProtobufType.LOG_EVENT
        }
    }
}
