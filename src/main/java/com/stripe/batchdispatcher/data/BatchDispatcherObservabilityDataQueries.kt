/*
 * Stores observability records in one SQL table (a uuid, protobuf bytes, a timestamp and a byte
 * size) and exposes typed reads, inserts and deletes over it. The read methods return lazy Query
 * objects that run their SQL only when executed. Each Query listens on the table name, and every
 * write calls notifyQueries with that same name, so live queries re-run after any change.
 * Caller-supplied mappers turn cursor columns into any type, and the simpler overloads build the
 * generated data classes.
 */
package com.stripe.batchdispatcher.data

import com.stripe.batchdispatcher.data.batchDispatcherObservabilityData.OldestRecordMetadata
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BatchDispatcherObservabilityDataQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 3 follow the SELECT column order in SelectByUuidsQuery, and each !! throws
   * if that column comes back null.
   */
  public fun <T : Any> selectByUuids(
    uuid: Collection<String>,
    mapper: (
      uuid: String,
      protobuf_data: ByteArray,
      timestamp: Long,
      size_bytes: Long,
    ) -> T,
  ): Query<T> = SelectByUuidsQuery(uuid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectByUuids(uuid: Collection<String>): Query<BatchDispatcherObservabilityData> =
      selectByUuids(uuid) { uuid_, protobuf_data, timestamp, size_bytes ->
    BatchDispatcherObservabilityData(
      uuid_,
      protobuf_data,
      timestamp,
      size_bytes
    )
  }

  /**
   * In this query size_bytes is column 1 and timestamp is column 2, the reverse of selectByUuids,
   * so the mapper parameters follow that order.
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

  public fun oldestRecordMetadata(limit: Long): Query<OldestRecordMetadata> =
      oldestRecordMetadata(limit) { uuid, size_bytes, timestamp ->
    OldestRecordMetadata(
      uuid,
      size_bytes,
      timestamp
    )
  }

  /**
   * COALESCE turns the null SUM of an empty table into 0, so the !! does not fail; for example,
   * rows of 100 and 250 bytes give 350, and no rows give 0.
   */
  public fun getTotalBytes(): Query<Long> = Query(1_416_917_686, arrayOf("BatchDispatcherObservabilityData"), driver, "BatchDispatcherObservabilityData.sq", "getTotalBytes", "SELECT COALESCE(SUM(size_bytes),0) FROM BatchDispatcherObservabilityData") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    uuid: String,
    protobuf_data: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    driver.execute(898_147_744, """
        |INSERT INTO BatchDispatcherObservabilityData(uuid, protobuf_data, timestamp, size_bytes)
        |VALUES (?, ?, ? ,?)
        """.trimMargin(), 4) {
          bindString(0, uuid)
          bindBytes(1, protobuf_data)
          bindLong(2, timestamp)
          bindLong(3, size_bytes)
        }
    // This notification makes listening queries re-run and see the new row.
    notifyQueries(898_147_744) { emit ->
      emit("BatchDispatcherObservabilityData")
    }
  }

  public fun deleteByUuids(uuid: Collection<String>) {
    // Builds one placeholder per uuid, so three uuids give a parenthesised list of three question
    // marks.
    val uuidIndexes = createArguments(count = uuid.size)
    // The identifier is null because the SQL text changes with the collection size, so one cached
    // statement cannot serve every call.
    driver.execute(null, """
        |DELETE FROM BatchDispatcherObservabilityData
        |WHERE uuid IN $uuidIndexes
        """.trimMargin(), uuid.size) {
          // Binding positions match the placeholder order, so the nth uuid fills the nth question
          // mark.
          uuid.forEachIndexed { index, uuid_ ->
            bindString(index, uuid_)
          }
        }
    notifyQueries(-1_725_797_105) { emit ->
      emit("BatchDispatcherObservabilityData")
    }
  }

  public fun deleteAllRecords() {
    driver.execute(72_190_867, """DELETE FROM BatchDispatcherObservabilityData""", 0)
    notifyQueries(72_190_867) { emit ->
      emit("BatchDispatcherObservabilityData")
    }
  }

  /**
   * Keeps the uuid collection and rebuilds its placeholders on every execute, so each run uses the
   * collection's contents at that moment.
   */
  private inner class SelectByUuidsQuery<out T : Any>(
    public val uuid: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherObservabilityData", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherObservabilityData", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val uuidIndexes = createArguments(count = uuid.size)
      // Rows come back oldest first because of ORDER BY timestamp ASC.
      return driver.executeQuery(null, """
          |SELECT uuid, protobuf_data, timestamp, size_bytes
          |FROM BatchDispatcherObservabilityData
          |WHERE uuid IN $uuidIndexes
          |ORDER BY timestamp ASC
          """.trimMargin(), mapper, uuid.size) {
            uuid.forEachIndexed { index, uuid_ ->
              bindString(index, uuid_)
            }
          }
    }

    override fun toString(): String = "BatchDispatcherObservabilityData.sq:selectByUuids"
  }

  private inner class OldestRecordMetadataQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherObservabilityData", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherObservabilityData", listener = listener)
    }

    /**
     * With limit 5 and 12 stored rows, this returns the metadata of the 5 rows with the smallest
     * timestamps.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_135_764_774, """
    |SELECT uuid, size_bytes, timestamp
    |FROM BatchDispatcherObservabilityData
    |ORDER BY timestamp ASC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, limit)
    }

    override fun toString(): String = "BatchDispatcherObservabilityData.sq:oldestRecordMetadata"
  }
}
