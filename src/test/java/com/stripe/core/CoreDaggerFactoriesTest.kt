/*
 * Calls generated Dagger factory classes directly, giving each dependency as a lambda provider,
 * and checks what each returns. Where an object's behaviour can be seen, it is used: the fetcher
 * built from the listener, health logger and a controller must fetch the controller's serial. The
 * debug log handler must read its flag provider once for one map, and the directory must be the
 * app's databases folder. RunDbOperation must turn a non-database exception into a failure
 * outcome. The reader-info factory, the driver factory and the Room helper are only checked for
 * non-null.
 */
package com.stripe.core

import com.stripe.core.bbpos.hardware.ReaderInfoController
import com.stripe.core.bbpos.hardware.dagger.BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory
import com.stripe.core.bbpos.hardware.dagger.BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideRunDbOperationFactory
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory
import com.stripe.core.storage.dagger.AndroidStorageModule_Companion_ProvideRoomDbHelperFactory
import com.stripe.hardware.DevkitPropertyProvider
import com.stripe.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.sqldelight.DbOutcome
import com.stripe.time.Clock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreDaggerFactoriesTest {
    @Test
    fun factoriesGiveTheirObjectsFromTheirProviders() = runTest(UnconfinedTestDispatcher(TestCoroutineScheduler())) {
        val context = RuntimeEnvironment.getApplication()
        val loggerFactory = LoggerFactory()
        val listener = BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory
            .create({ this }, { loggerFactory }).get()
        val healthLogger = BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory
            .create { HealthLoggerBuilder(Clock.System) { _, _, _ -> } }.get()
        val controller = ReaderInfoController(listener).apply { connectedReader = ReaderInfo("CHB2") }
        val fetcher = BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory
            .create({ controller }, { listener }, { healthLogger }).get()
        // The fetch runs on Dispatchers.Default rather than the test dispatcher, and the result's
        // serial must be the one set on the controller.
        assertEquals("CHB2", withContext(Dispatchers.Default) { fetcher.fetchReaderInfo() }.getOrThrow().serial)
        assertNotNull(BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory
            .create({ true }, { DevkitPropertyProvider() }, { loggerFactory }).get())
        var flagReads = 0
        BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory
            .create({ loggerFactory }, { flagReads++; true }).get().handle(mapOf("code" to 1))
        assertEquals(1, flagReads)

        val module = AndroidSqlDelightModule()
        val fileContext = AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory.create(module) { context }.get()
        assertEquals(File(context.dataDir, "databases"),
            AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory.create(module) { fileContext }.get().directory)
        assertNotNull(AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory.create(module) { context }.get())
        // error() throws IllegalStateException, which runOperation returns as
        // DbOutcome.Failure.Other instead of rethrowing.
        assertTrue(AndroidSqlDelightModule_ProvideRunDbOperationFactory.create(module) { false }.get()
            .runOperation { error("not a database error") } is DbOutcome.Failure.Other)
        assertNotNull(AndroidStorageModule_Companion_ProvideRoomDbHelperFactory.create { context }.get())
    }
}
