/*
 * Runs one scenario against the observability-data, proxy-event and proxy-span query classes on a
 * fresh in-memory SQLite database. Each class is wrapped in a Table of function values, so a
 * single loop body checks all three. Each pass inserts three rows out of timestamp order. It then
 * checks lookup by uuid, oldest-first metadata under a limit, the byte total, deletion by uuid and
 * deletion of every row, ending with the total back at 0.
 */
package com.stripe.batchdispatcher.data

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Test

/** The three query classes on a real SQLite database. */
class BatchDispatcherQueriesTest {
    /**
     * Uniform view over generated query classes whose row types differ. select reduces rows to
     * (uuid, timestamp) pairs and oldest reduces them to (uuid, size_bytes, timestamp) triples, so
     * one set of expected values fits every table.
     */
    private class Table(
        val insert: (String, Long) -> Unit,
        val select: (List<String>) -> List<Any>,
        val oldest: (Long) -> List<Triple<String, Long, Long>>,
        val total: () -> Long,
        val delete: (List<String>) -> Unit,
        val deleteAll: () -> Unit,
    )

    @Test
    fun insertSelectOldestTotalAndDelete() {
        // Registers the SQLite JDBC driver with this class loader too, after Robolectric's sandbox registered its own.
        Class.forName("org.sqlite.JDBC")
        /**
         * Schema.create runs on the driver before any query, because an in-memory database starts
         * with no tables.
         */
        val db = BatchDispatcherDb(JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY).also { BatchDispatcherDb.Schema.create(it) })
        val tables = with(db) {
            listOf(
                batchDispatcherObservabilityDataQueries.run {
                    // Each insert stores a fixed two-byte payload and a size of ten times the
                    // timestamp, so rows at times 1, 2 and 3 weigh 10, 20 and 30 bytes, 60 in all.
                    Table({ u, t -> insert(u, byteArrayOf(1, 2), t, 10 * t) }, { selectByUuids(it).executeAsList().map { it.uuid to it.timestamp } },
                        { oldestRecordMetadata(it).executeAsList().map { Triple(it.uuid, it.size_bytes, it.timestamp) } },
                        { getTotalBytes().executeAsOne() }, ::deleteByUuids, ::deleteAllRecords)
                },
                batchDispatcherProxyEventPbQueries.run {
                    Table({ u, t -> insert(u, byteArrayOf(1, 2), t, 10 * t) }, { selectByUuids(it).executeAsList().map { it.uuid to it.timestamp } },
                        { oldestRecordMetadata(it).executeAsList().map { Triple(it.uuid, it.size_bytes, it.timestamp) } },
                        { getTotalBytes().executeAsOne() }, ::deleteByUuids, ::deleteAllRecords)
                },
                batchDispatcherProxySpanPbQueries.run {
                    Table({ u, t -> insert(u, byteArrayOf(1, 2), t, 10 * t) }, { selectByUuids(it).executeAsList().map { it.uuid to it.timestamp } },
                        { oldestRecordMetadata(it).executeAsList().map { Triple(it.uuid, it.size_bytes, it.timestamp) } },
                        { getTotalBytes().executeAsOne() }, { delete -> deleteByUuids(delete) }, ::deleteAllRecords)
                },
            )
        }
        for (table in tables) {
            assertEquals(0L, table.total())
            // c goes in first, so the orderings checked below cannot come from insertion order.
            table.insert("c", 3)
            table.insert("a", 1)
            table.insert("b", 2)
            // The unknown uuid x yields nothing, and asking for c before a does not put c first.
            assertEquals(listOf("a" to 1L, "c" to 3L), table.select(listOf("c", "a", "x")))
            // A limit of 2 keeps the two lowest timestamps: a at 1 and b at 2, with sizes 10 and
            // 20.
            assertEquals(listOf(Triple("a", 10L, 1L), Triple("b", 20L, 2L)), table.oldest(2))
            assertEquals(60L, table.total())
            table.delete(listOf("a", "c"))
            // Only b is left, and a limit of 5 above the row count returns just that one row.
            assertEquals(listOf(Triple("b", 20L, 2L)), table.oldest(5))
            table.deleteAll()
            assertEquals(0L, table.total())
        }
    }
}
