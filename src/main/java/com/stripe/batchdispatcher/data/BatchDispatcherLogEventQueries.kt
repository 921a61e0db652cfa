/*
 * Stores log events in the BatchDispatcherLogEvent table, with the same queries as the other
 * BatchDispatcherDb tables.
 */
package com.stripe.batchdispatcher.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Reading queries listen on the table name, and every write announces that name, so live queries
 * re-run after inserts and deletes.
 */
public class BatchDispatcherLogEventQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor columns are read in the order the SELECT names them. All columns are NOT NULL, so the
   * !! never fail. Each uuid binds one variable, so the collection must stay within SQLite's
   * variable limit; chunkedSqliteVariableBindings splits lists at 999.
   */
  public fun selectByUuids(uuid: Collection<String>): Query<BatchDispatcherLogEvent> =
      SelectByUuidsQuery(uuid) { cursor ->
    BatchDispatcherLogEvent(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * Hands uuid, size_bytes and timestamp to mapper in the SELECT's column order. For example, a
   * limit of 3 over five rows yields the three smallest timestamps. Rows with equal timestamps
   * come in no set order.
   */
  public fun <T : Any> oldestRecordMetadata(limit: Long, mapper: (
    uuid: String,
    size_bytes: Long,
    timestamp: Long,
  ) -> T): Query<T> = OldestRecordMetadataQuery(limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!
    )
  }

  /**
   * COALESCE turns the NULL that SUM gives on an empty table into 0, so the cursor always holds a
   * number. No rows give 0; rows of 100 and 250 bytes give 350.
   */
  public fun getTotalBytes(): Query<Long> = Query(1_270_456_913, arrayOf("BatchDispatcherLogEvent"), driver, "BatchDispatcherLogEvent.sq", "getTotalBytes", "SELECT COALESCE(SUM(size_bytes),0) FROM BatchDispatcherLogEvent") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    uuid: String,
    protobuf_data: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    // Binds the four values by position in column order. A uuid already in the table breaks the
    // primary key, and the statement fails before any listener is told.
    driver.execute(-1_091_392_238, """
        |INSERT INTO BatchDispatcherLogEvent(uuid, protobuf_data, timestamp, size_bytes)
        |VALUES (?, ?, ? ,?)
        """.trimMargin(), 4) {
          bindString(0, uuid)
          bindBytes(1, protobuf_data)
          bindLong(2, timestamp)
          bindLong(3, size_bytes)
        }
    notifyQueries(-1_091_392_238) { emit ->
      emit("BatchDispatcherLogEvent")
    }
  }

  public fun deleteByUuids(uuid: Collection<String>) {
    // Builds one placeholder per uuid, so the statement text changes with the count. That is why
    // it runs with a null identifier instead of a cached statement.
    val uuidIndexes = createArguments(count = uuid.size)
    driver.execute(null, """
        |DELETE FROM BatchDispatcherLogEvent
        |WHERE uuid IN $uuidIndexes
        """.trimMargin(), uuid.size) {
          uuid.forEachIndexed { index, uuid_ ->
            bindString(index, uuid_)
          }
        }
    notifyQueries(1_606_012_611) { emit ->
      emit("BatchDispatcherLogEvent")
    }
  }

  public fun deleteAllRecords() {
    driver.execute(-1_524_981_203, """DELETE FROM BatchDispatcherLogEvent""", 0)
    notifyQueries(-1_524_981_203) { emit ->
      emit("BatchDispatcherLogEvent")
    }
  }

  private inner class SelectByUuidsQuery<out T : Any>(
    public val uuid: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherLogEvent", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherLogEvent", listener = listener)
    }

    /**
     * Rebuilds the placeholder list on every execution from the current size of uuid, binding each
     * uuid at its own index.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val uuidIndexes = createArguments(count = uuid.size)
      return driver.executeQuery(null, """
          |SELECT uuid, protobuf_data, timestamp, size_bytes
          |FROM BatchDispatcherLogEvent
          |WHERE uuid IN $uuidIndexes
          |ORDER BY timestamp ASC
          """.trimMargin(), mapper, uuid.size) {
            uuid.forEachIndexed { index, uuid_ ->
              bindString(index, uuid_)
            }
          }
    }

    override fun toString(): String = "BatchDispatcherLogEvent.sq:selectByUuids"
  }

  private inner class OldestRecordMetadataQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherLogEvent", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherLogEvent", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_008_318_570, """
    |SELECT uuid, size_bytes, timestamp
    |FROM BatchDispatcherLogEvent
    |ORDER BY timestamp ASC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, limit)
    }

    override fun toString(): String = "BatchDispatcherLogEvent.sq:oldestRecordMetadata"
  }
}
