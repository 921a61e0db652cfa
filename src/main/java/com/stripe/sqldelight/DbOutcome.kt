package com.stripe.sqldelight

/**
 * The result of one database operation.
 */
sealed class DbOutcome<out T> {
    data class Success<T>(val value: T) : DbOutcome<T>()

    sealed class Failure(internal val exception: Throwable) : DbOutcome<Nothing>() {
        /** The database file is damaged or is not a database. */
        class CorruptFile(exception: Throwable) : Failure(exception)

        class Other(exception: Throwable) : Failure(exception)
    }
}

fun DbOutcome.Failure.throwable(): Throwable = exception
