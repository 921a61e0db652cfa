package com.stripe.sqldelight

import java.sql.SQLException

/**
 * Runs a database operation and turns what it throws into a [DbOutcome.Failure]. In a debug
 * build, an exception that is not a database error (a fault in the caller) is thrown on.
 */
class RunDbOperation(private val isDebugBuild: Boolean) {
    fun <T> runOperation(block: () -> T): DbOutcome<T> =
        try {
            DbOutcome.Success(block())
        } catch (e: Exception) {
            val sqlError = generateSequence<Throwable>(e) { it.cause }.filterIsInstance<SQLException>().firstOrNull()
            when {
                sqlError == null && isDebugBuild -> throw e
                sqlError?.errorCode == SQLITE_CORRUPT || sqlError?.errorCode == SQLITE_NOTADB ->
                    DbOutcome.Failure.CorruptFile(e)
                else -> DbOutcome.Failure.Other(e)
            }
        }

    private companion object {
        const val SQLITE_CORRUPT = 11
        const val SQLITE_NOTADB = 26
    }
}
