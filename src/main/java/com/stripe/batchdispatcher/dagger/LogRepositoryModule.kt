/*
 * Supplies Dagger with a LogRepository tied to one database surface. The surface is fixed when the
 * module is constructed. The provider hands it to DefaultLogRepository together with the injected
 * driver factory, monitoring, writer, operation runner and file context.
 */
package com.stripe.batchdispatcher.dagger

import com.stripe.batchdispatcher.BatchDispatcherDbSurface
import com.stripe.batchdispatcher.repository.DefaultLogRepository
import com.stripe.batchdispatcher.repository.LogRepository
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import dagger.Module
import dagger.Provides

/**
 * Gives the log repository of one surface, stored in that surface's database file.
 */
@Module
class LogRepositoryModule(private val batchDispatcherDbSurface: BatchDispatcherDbSurface) {
    /**
     * This binding is not scoped, so each injection point gets a new repository. Dagger cannot
     * build a module that takes a constructor argument, so the component must be given this module
     * instance.
     */
    @Provides
    fun provideLogRepository(
        driverFactory: DriverFactory,
        monitorLogSystem: MonitorLogSystem,
        logWriter: LogWriter,
        runDbOperation: RunDbOperation,
        databaseFileContext: SqlDelightDatabaseFileContext,
    ): LogRepository = DefaultLogRepository(
        driverFactory,
        monitorLogSystem,
        logWriter,
        runDbOperation,
        databaseFileContext,
        batchDispatcherDbSurface,
    )
}
