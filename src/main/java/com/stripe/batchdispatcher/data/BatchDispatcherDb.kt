/*
 * Defines the SQLDelight database for the batch dispatcher's stored records. It holds one query
 * object per table, and all of them share the driver the database was opened with. Its Schema is
 * what a driver runs to create the four tables.
 */
package com.stripe.batchdispatcher.data

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/**
 * The batch dispatcher's database: one table of stored log records per record type, each row a
 * uuid, the record's protobuf bytes, its timestamp and its size in bytes.
 */
public interface BatchDispatcherDb : Transacter {
  public val batchDispatcherLogEventQueries: BatchDispatcherLogEventQueries

  public val batchDispatcherObservabilityDataQueries: BatchDispatcherObservabilityDataQueries

  public val batchDispatcherProxyEventPbQueries: BatchDispatcherProxyEventPbQueries

  public val batchDispatcherProxySpanPbQueries: BatchDispatcherProxySpanPbQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = BatchDispatcherDbImpl.Schema

    /**
     * Lets callers write BatchDispatcherDb(driver) while the implementation class stays private.
     */
    public operator fun invoke(driver: SqlDriver): BatchDispatcherDb = BatchDispatcherDbImpl(driver)
  }
}

/**
 * Every query object wraps the same driver as this transacter, so a transaction opened here covers
 * statements on all four tables.
 */
private class BatchDispatcherDbImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), BatchDispatcherDb {
  override val batchDispatcherLogEventQueries = BatchDispatcherLogEventQueries(driver)

  override val batchDispatcherObservabilityDataQueries =
      BatchDispatcherObservabilityDataQueries(driver)

  override val batchDispatcherProxyEventPbQueries = BatchDispatcherProxyEventPbQueries(driver)

  override val batchDispatcherProxySpanPbQueries = BatchDispatcherProxySpanPbQueries(driver)

  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    // Creates the four tables with identical columns. Because uuid is the primary key, inserting a
    // uuid that a table already holds fails with a constraint error.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      listOf(
        "BatchDispatcherLogEvent",
        "BatchDispatcherObservabilityData",
        "BatchDispatcherProxyEventPb",
        "BatchDispatcherProxySpanPb",
      ).forEach { table ->
        driver.execute(null, """
            |CREATE TABLE $table (
            |  uuid TEXT NOT NULL PRIMARY KEY,
            |  protobuf_data BLOB NOT NULL,
            |  timestamp INTEGER NOT NULL,
            |  size_bytes INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // With the schema at version 1 there is no older layout to convert, so migration runs no
    // statements.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
