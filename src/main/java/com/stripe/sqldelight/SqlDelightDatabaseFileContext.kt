package com.stripe.sqldelight

import android.content.Context
import java.io.File

/**
 * The files of the app's SQLite databases: each database is its main file with its journal, WAL
 * and shared-memory files beside it.
 */
class SqlDelightDatabaseFileContext(private val context: Context) {
    /** The folder that holds the database files. */
    val databaseDirectory: File
        get() = File(context.dataDir, "databases")

    /** Deletes the database and the files beside it. */
    fun deleteDatabaseFile(fileName: String) {
        context.deleteDatabase(fileName)
    }

    fun getDatabaseFileSize(fileName: String): DatabaseFileSize {
        val file = context.getDatabasePath(fileName)
        if (!file.isFile) return DatabaseFileSize.Unresolvable("No database file ${file.path}")
        fun sizeOf(suffix: String) = File(file.path + suffix).length()
        return DatabaseFileSize.Measured(file.length(), sizeOf("-journal"), sizeOf("-wal"), sizeOf("-shm"))
    }
}

/**
 * The bytes on disk of a database's files, or why they could not be measured.
 */
sealed class DatabaseFileSize {
    data class Measured(val mainFileBytes: Long, val journalBytes: Long, val walBytes: Long, val shmBytes: Long) :
        DatabaseFileSize()

    data class Unresolvable(val reason: String) : DatabaseFileSize()
}

/**
 * Gives the folder of the app's databases.
 */
class SqlDelightDatabaseDirectoryProvider(private val databaseFileContext: SqlDelightDatabaseFileContext) {
    val directory: File
        get() = databaseFileContext.databaseDirectory
}
