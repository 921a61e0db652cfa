/*
 * Exercises DefaultLogRepository on a real database file under Robolectric, with MonitorLogSystem
 * replaced by a dynamic proxy that logs every call. The first test stores records of two types and
 * checks that reads, oldest metadata, byte totals and deletes stay within one type, with nothing
 * reported. The second fills the database file with junk so the first query fails. It then checks
 * the fallback value, a single corruption report, and that the next insert works on a recreated
 * file.
 */
package com.stripe.batchdispatcher.repository

import org.robolectric.RuntimeEnvironment
import com.stripe.batchdispatcher.BatchDispatcherDbSurface
import com.stripe.logwriter.AndroidLog
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultLogRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val reports = mutableListOf<List<Any?>>()
    /**
     * Each call appends its method name and then its arguments to reports and returns null, so an
     * empty reports list means no monitor method was called.
     */
    private val monitor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MonitorLogSystem::class.java)) { _, method, args ->
        reports += listOf(method.name) + args.orEmpty(); null
    } as MonitorLogSystem
    private val repository = DefaultLogRepository(
        DriverFactory(context), monitor, AndroidLog, RunDbOperation(false),
        SqlDelightDatabaseFileContext(context), BatchDispatcherDbSurface("logs.db"),
    )

    /**
     * The payload is the time as one byte and the size is ten times the time, so record("c", 3)
     * carries [3] and weighs 30.
     */
    private fun record(uuid: String, time: Long) = LogRecord(uuid, byteArrayOf(time.toByte()), time, 10 * time)

    @Test
    fun storesReadsAndDeletesPerRecordType() {
        listOf(record("c", 3), record("a", 1), record("b", 2)).forEach { repository.insertRecord(it, LogRecordType.LOG_EVENT) }
        repository.insertRecord(record("s", 4), LogRecordType.PROXY_SPAN_PB)

        // The list holds 1,203 uuids, nearly all unknown, with c placed after them. All three
        // stored records still come back in the order a, b, c, and each payload byte maps back to
        // its time.
        val read = repository.getRecords(listOf("a", "b") + (1..1200).map { "x$it" } + "c", LogRecordType.LOG_EVENT)
        assertEquals(listOf("a" to 1L, "b" to 2L, "c" to 3L), read.map { it.uuid to it.binaryData.single().toLong() })
        assertEquals(listOf(LogRecordMetadata("a", 10, 1), LogRecordMetadata("b", 20, 2)),
            repository.getOldestRecordMetadata(LogRecordType.LOG_EVENT, 2))
        // The second argument is what getTotalBytes gives on failure, as the corrupt-file test
        // shows with -7. Here the query works and returns 10 + 20 + 30.
        assertEquals(60L, repository.getTotalBytes(LogRecordType.LOG_EVENT, -1))

        repository.deleteRecordsByUuids(listOf("a", "b"), LogRecordType.LOG_EVENT)
        assertEquals(30L, repository.getTotalBytes(LogRecordType.LOG_EVENT, -1))
        repository.deleteAllRecords(LogRecordType.LOG_EVENT)
        assertEquals(0L, repository.getTotalBytes(LogRecordType.LOG_EVENT, -1))
        // The proxy-span record's 40 bytes survive the clearing of LOG_EVENT, so each type keeps
        // its own total.
        assertEquals(40L, repository.getTotalBytes(LogRecordType.PROXY_SPAN_PB, -1))
        val size = repository.getDatabaseFileSize()
        assert(size.mainFileBytes > 0 && size.error == null)
        assertEquals(emptyList<Any>(), reports)
    }

    @Test
    fun reportsFailureAndRecreatesCorruptFile() {
        // The parent directories are created in case the databases folder is missing; 4,096 bytes
        // of x are not a readable SQLite file.
        context.getDatabasePath("logs.db").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(4096) { 'x'.code.toByte() })

        assertEquals(-7L, repository.getTotalBytes(LogRecordType.OBSERVABILITY_DATA, -7))
        // Only the method name and the second argument are compared; the first argument of
        // onException is left out.
        assertEquals(listOf("onException", DropReason.SQLITE_CORRUPT_FILE), reports.single().take(3).let { listOf(it[0], it[2]) })
        assertNotNull(repository.getDatabaseFileSize().error)

        // The insert succeeds after the failure, so the repository opened a new file; its size
        // then carries no error, and the report count stays at 1.
        repository.insertRecord(record("a", 1), LogRecordType.OBSERVABILITY_DATA)
        assertEquals(listOf("a"), repository.getRecords(listOf("a"), LogRecordType.OBSERVABILITY_DATA).map { it.uuid })
        assertNull(repository.getDatabaseFileSize().error)
        assertEquals(1, reports.size)
    }
}
