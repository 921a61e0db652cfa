/*
 * Calls generated Dagger factories directly, passing lambdas as their providers. The log
 * repository factory yields a repository on a SQLite file named monitor.db, tested with one insert
 * and a byte total. The default and no-op feature flag factories must each give a repository.
 */
package com.stripe.batchdispatcher.dagger

import com.stripe.batchdispatcher.BatchDispatcherDbSurface
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory
import com.stripe.batchdispatcher.repository.LogRecord
import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.logwriter.AndroidLog
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.proto.model.config.ReaderFeatureFlags
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatchDispatcherFactoriesTest {
    @Test
    fun factoriesGiveTheRepositoryAndFeatureFlagRepositories() {
        val context = RuntimeEnvironment.getApplication()
        // A dynamic proxy whose every method returns null stands in for the monitor.
        val monitor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MonitorLogSystem::class.java)) { _, _, _ -> null } as MonitorLogSystem
        val repository = LogRepositoryModule_ProvideLogRepositoryFactory.create(
            LogRepositoryModule(BatchDispatcherDbSurface("monitor.db")),
            { DriverFactory(context) }, { monitor }, { AndroidLog }, { RunDbOperation(true) }, { SqlDelightDatabaseFileContext(context) },
        ).get()
        repository.insertRecord(LogRecord("a", byteArrayOf(1), 1, 5), LogRecordType.PROXY_EVENT_PB)
        // The total of 5 is the record's last constructor argument, not its one-byte payload's
        // length.
        assertEquals(5L, repository.getTotalBytes(LogRecordType.PROXY_EVENT_PB, -1))
        // The repository creates the database file in the app's database directory.
        assert(context.getDatabasePath("monitor.db").isFile)

        val factory = SqliteFeatureFlagRepositoryFactory()
        var flagsRead = 0
        assertNotNull(SqliteFeatureFlagRepositoryModule_Default_ProvideSqliteFeatureFlagRepositoryFactory.create({ factory }, { flagsRead++; ReaderFeatureFlags() }).get())
        // get() does not call the flags provider.
        assertEquals(0, flagsRead)
        assertNotNull(SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory.create { factory }.get())
    }
}
