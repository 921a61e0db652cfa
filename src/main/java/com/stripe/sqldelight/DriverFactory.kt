package com.stripe.sqldelight

import android.content.Context
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import java.util.Properties

/**
 * Opens the app's SQLite databases, each a file in the app's database folder; a new file gets
 * the schema's tables.
 */
class DriverFactory(private val context: Context) {
    fun createDriver(schema: SqlSchema<QueryResult.Value<Unit>>, fileName: String): SqlDriver {
        val file = context.getDatabasePath(fileName)
        file.parentFile?.mkdirs()
        return JdbcSqliteDriver("jdbc:sqlite:${file.path}", Properties(), schema)
    }
}
