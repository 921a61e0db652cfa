/*
 * Stores serialized protobuf spans as rows in the BatchDispatcherProxySpanPb table, each with a
 * uuid, a timestamp and a byte size, and reads them back by uuid, oldest first, or as a running
 * byte total. Read methods return lazy Query objects that run their SQL only when executed. Their
 * listeners are registered under the table name. Every write calls notifyQueries with that same
 * name, so live queries re-run after any insert or delete. The IN-list statements build their
 * placeholder text per call and pass a null identifier because the SQL text changes with the list
 * length.
 */
package com.stripe.batchdispatcher.data

import com.stripe.batchdispatcher.data.batchDispatcherProxySpanPb.OldestRecordMetadata
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BatchDispatcherProxySpanPbQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, 0 to 3, matching the SELECT column order. The !! makes the
   * mapper throw if a column comes back null.
   */
  public fun <T : Any> selectByUuids(uuid: Collection<String?>, mapper: (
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

  /**
   * Uses the default mapper to build one BatchDispatcherProxySpanPb per row.
   */
  public fun selectByUuids(uuid: Collection<String?>): Query<BatchDispatcherProxySpanPb> =
      selectByUuids(uuid) { uuid_, protobuf_data, timestamp, size_bytes ->
    BatchDispatcherProxySpanPb(
      uuid_,
      protobuf_data,
      timestamp,
      size_bytes
    )
  }

  /**
   * The column order here is uuid, size_bytes, timestamp, so the mapper reads size at index 1 and
   * timestamp at index 2, unlike selectByUuids.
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
   * COALESCE turns the NULL sum of an empty table into 0, so the !! on column 0 does not throw
   * when there are no rows.
   */
  public fun getTotalBytes(): Query<Long> = Query(-410278121, arrayOf("BatchDispatcherProxySpanPb"), driver, "BatchDispatcherProxySpanPb.sq", "getTotalBytes", "SELECT COALESCE(SUM(size_bytes),0) FROM BatchDispatcherProxySpanPb") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insert(
    uuid: String,
    protobuf_data: ByteArray,
    timestamp: Long,
    size_bytes: Long,
  ) {
    // The statement identifier is reused in notifyQueries below. Parameters are bound at 0-based
    // indexes in the column order of the INSERT.
    driver.execute(-1708184481, """
        |INSERT INTO BatchDispatcherProxySpanPb(uuid, protobuf_data, timestamp, size_bytes)
        |VALUES (?, ?, ? ,?)
        """.trimMargin(), 4) {
          bindString(0, uuid)
          bindBytes(1, protobuf_data)
          bindLong(2, timestamp)
          bindLong(3, size_bytes)
        }
    notifyQueries(-1708184481) { emit ->
      emit("BatchDispatcherProxySpanPb")
    }
  }

  public fun deleteByUuids(uuid: Collection<String?>) {
    // For three uuids this yields "(?, ?, ?)", and the same size is passed as the parameter count.
    val uuidIndexes = createArguments(count = uuid.size)
    driver.execute(null, """
        |DELETE FROM BatchDispatcherProxySpanPb
        |WHERE uuid IN $uuidIndexes
        """.trimMargin(), uuid.size) {
      // Each uuid is bound at its iteration index, so the placeholder count and the bind count
      // always agree.
      uuid.forEachIndexed { index, uuid_ ->
          bindString(index, uuid_)
        }
    }
    notifyQueries(741974384) { emit ->
      emit("BatchDispatcherProxySpanPb")
    }
  }

  public fun deleteAllRecords() {
    driver.execute(497414034, """DELETE FROM BatchDispatcherProxySpanPb""", 0)
    notifyQueries(497414034) { emit ->
      emit("BatchDispatcherProxySpanPb")
    }
  }

  /**
   * Holds the uuid collection and builds the SQL when executed, so the placeholder count follows
   * the collection's size at that moment.
   */
  private inner class SelectByUuidsQuery<out T : Any>(
    public val uuid: Collection<String?>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherProxySpanPb", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherProxySpanPb", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val uuidIndexes = createArguments(count = uuid.size)
      return driver.executeQuery(null, """
          |SELECT uuid, protobuf_data, timestamp, size_bytes
          |FROM BatchDispatcherProxySpanPb
          |WHERE uuid IN $uuidIndexes
          |ORDER BY timestamp ASC
          """.trimMargin(), mapper, uuid.size) {
        uuid.forEachIndexed { index, uuid_ ->
            bindString(index, uuid_)
          }
      }
    }

    override fun toString(): String = "BatchDispatcherProxySpanPb.sq:selectByUuids"
  }

  private inner class OldestRecordMetadataQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BatchDispatcherProxySpanPb", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BatchDispatcherProxySpanPb", listener = listener)
    }

    /**
     * Returns at most limit rows, earliest timestamp first. The limit is bound as the only
     * parameter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1915400613, """
    |SELECT uuid, size_bytes, timestamp
    |FROM BatchDispatcherProxySpanPb
    |ORDER BY timestamp ASC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, limit)
    }

    override fun toString(): String = "BatchDispatcherProxySpanPb.sq:oldestRecordMetadata"
  }
}
