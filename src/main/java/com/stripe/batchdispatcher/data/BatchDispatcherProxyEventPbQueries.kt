/*
 * Stores serialized protobuf events with their uuid, timestamp and byte size in the
 * BatchDispatcherProxyEventPb table through a SqlDriver. Reads come back as Query objects that run
 * only when executed and that listen on the table name. Every write then notifies that same name,
 * so listening queries re-run. Lookup by uuid and the oldest-records query both sort by ascending
 * timestamp, and getTotalBytes sums the stored sizes so callers can track storage use.
 */
package com.stripe.batchdispatcher.data

import com.stripe.batchdispatcher.data.batchDispatcherProxyEventPb.OldestRecordMetadata
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BatchDispatcherProxyEventPbQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The cursor columns reach the mapper in the SELECT order uuid, protobuf_data, timestamp,
   * size_bytes; each getter is asserted non-null, so a null column throws instead of reaching the
   * mapper.
   */
  public fun <T : Any> selectByUuids(uuid: Collection<String>, mapper: (
    uuid: String,
    protobuf_data: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) -> T): Query<T> = SelectByUuidsQuery(uuid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectByUuids(uuid: Collection<String>): Query<BatchDispatcherProxyEventPb> =
      selectByUuids(uuid) { uuid, protobuf_data, timestamp, size_bytes ->
    BatchDispatcherProxyEventPb(
      uuid,
      protobuf_data,
      timestamp,
      size_bytes
    )
  }

  /**
   * Column order here is uuid, size_bytes, timestamp, unlike selectByUuids, so the cursor indexes
   * differ between the two mappers.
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

  public fun oldestRecordMetadata(limit: Long): Query<OldestRecordMetadata> = oldestRecordMetadata(limit) { uuid, size_bytes, timestamp ->
    OldestRecordMetadata(
      uuid,
      size_bytes,
      timestamp
    )
  }

  /**
   * COALESCE turns the SUM of an empty table, which is NULL in SQL, into 0, so the non-null
   * assertion below holds even when no rows exist.
   */
  public fun getTotalBytes(): Query<Long> = Query(-728315777, arrayOf("BatchDispatcherProxyEventPb"), driver, "BatchDispatcherProxyEventPb.sq", "getTotalBytes", "SELECT COALESCE(SUM(size_bytes),0) FROM BatchDispatcherProxyEventPb") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    uuid: String,
    protobuf_data: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    driver.execute(347688951, """
        |INSERT INTO BatchDispatcherProxyEventPb(uuid, protobuf_data, timestamp, size_bytes)
        |VALUES (?, ?, ? ,?)
        """.trimMargin(), 4) {
          bindString(0, uuid)
          bindBytes(1, protobuf_data)
          bindLong(2, timestamp)
          bindLong(3, size_bytes)
        }
    // The emitted table name matches the key the query classes register listeners under, which is
    // what makes live queries refresh after an insert.
    notifyQueries(347688951) { emit ->
      emit("BatchDispatcherProxyEventPb")
    }
  }

  public fun deleteByUuids(uuid: Collection<String>) {
    // createArguments builds one parenthesized placeholder per uuid, so the SQL text changes with
    // the collection size; that is why the statement identifier passed below is null rather than a
    // fixed id.
    val uuidIndexes = createArguments(count = uuid.size)
    driver.execute(null, """
    |DELETE FROM BatchDispatcherProxyEventPb
    |WHERE uuid IN $uuidIndexes
    """.trimMargin(), uuid.size) {
      // Bind indexes are zero-based and follow the collection's iteration order, matching the
      // placeholders one to one; three uuids bind indexes 0, 1 and 2.
      uuid.forEachIndexed { index, uuid ->
          bindString(index, uuid)
      }
    }
    notifyQueries(423936728) { emit ->
      emit("BatchDispatcherProxyEventPb")
    }
  }

  public fun deleteAllRecords() {
    // The statement has no parameters, so the bind count is 0 and no binder block is passed.
    driver.execute(535459114, """DELETE FROM BatchDispatcherProxyEventPb""", 0)
    notifyQueries(535459114) { emit ->
      emit("BatchDispatcherProxyEventPb")
    }
  }

  /**
   * The placeholder list is rebuilt on every execute from the stored collection, so the bound
   * count always equals the collection's size at that moment.
   */
  private inner class SelectByUuidsQuery<out T : Any>(
    public val uuid: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BatchDispatcherProxyEventPb", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BatchDispatcherProxyEventPb", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val uuidIndexes = createArguments(count = uuid.size)
      return driver.executeQuery(null, """
          |SELECT uuid, protobuf_data, timestamp, size_bytes
          |FROM BatchDispatcherProxyEventPb
          |WHERE uuid IN $uuidIndexes
          |ORDER BY timestamp ASC
          """.trimMargin(), mapper, uuid.size) {
            uuid.forEachIndexed { index, uuid ->
                bindString(index, uuid)
            }
          }
    }

    override fun toString(): String = "BatchDispatcherProxyEventPb.sq:selectByUuids"
  }

  private inner class OldestRecordMetadataQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BatchDispatcherProxyEventPb", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BatchDispatcherProxyEventPb", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(218278717, """
    |SELECT uuid, size_bytes, timestamp
    |FROM BatchDispatcherProxyEventPb
    |ORDER BY timestamp ASC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      // The single parameter caps the row count; with ascending timestamps, a limit of 5 returns
      // the five oldest records.
      bindLong(0, limit)
    }

    override fun toString(): String = "BatchDispatcherProxyEventPb.sq:oldestRecordMetadata"
  }
}
