/*
 * Calls the Dagger-generated TtpModule factory classes directly, passing each dependency as a
 * lambda Provider, and checks what they build under Robolectric. The strong box enforcement feeds
 * PreFlightChecks, and those checks feed the default TTP client factory. The simulated adapter
 * factory gets its remaining collaborators newly constructed and is checked for the objects it
 * keeps.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.cots.common.ExpiringValueFactory_Factory
import com.stripe.cots.common.NfcAntennaLogger
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement_Factory
import com.stripe.cots.common.compatibility.DeviceCompatibilityError
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.core.device.BuildValues
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardServer
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.time.Clock
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.TransactionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TtpFactoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = TtpModule()

    @Test
    fun factoriesGiveTheirObjects() {
        // Built from default BuildValues, the enforcement reports that StrongBox is required.
        val strongBox = TtpModule_ProvideStrongBoxEnforcementFactory.create(module, DefaultStrongBoxEnforcement_Factory.create { BuildValues() }).get()
        assertTrue(strongBox.isStrongBoxRequired)
        val checks = PreFlightChecks(context, strongBox)
        // In this test environment the checks report NFC_UNAVAILABLE.
        assertEquals(DeviceCompatibilityError.NFC_UNAVAILABLE, checks.check())

        // The lambda builds a new client on each call; its Boolean goes to the factory's second
        // provider.
        val client = { included: Boolean ->
            TtpModule_ProvideDefaultTtpClientFactory.create(module, { context }, { included }, { checks }, { Dispatchers.Unconfined }, { LoggerFactory() }, { ErrorReporter() }).get()
        }
        // With true, a client is built and its compatibility check gives the same NFC_UNAVAILABLE
        // as the checks themselves.
        assertEquals(DeviceCompatibilityError.NFC_UNAVAILABLE, runBlocking { client(true)!!.checkDeviceCompatibility() })
        // With false, the factory gives null instead of a client.
        assertNull(client(false))

        val appInfo = ApplicationInformationProvider(context)
        val locales = LocaleConfigRepository(LocaleConfig.HardcodedLocale.Builder("fr-CA").build())
        // The expiring-value factory runs on GlobalScope with the system clock.
        val expiring = ExpiringValueFactory_Factory.create({ GlobalScope }, { Clock.System }).get()
        val adapter = TtpModule_ProvideSimulatedTtpAdapterFactory.create(
            module, { appInfo }, { SimulatedTtpClient(context, Dispatchers.Unconfined, LoggerFactory(), ErrorReporter()) },
            { TerminalStatusManager() }, { ActiveConnectionTypeProvider() }, { FeatureFlagsRepository() }, { GlobalScope },
            { NfcAntennaLogger() }, { LoggerFactory() }, { SettingsRepository() }, { TransactionRepository() }, { expiring },
            { SessionTokenRepository() }, { locales }, { TransactionLocaleRepository() }, { GiftCardServer() },
        ).get()
        // The adapter keeps the exact repository instance it was given, not a copy.
        assertSame(locales, adapter.localeConfigRepository)
        // The client type is "android".
        assertEquals("android", adapter.appInfo.clientType)
        // Two providers on the same context report the same deviceUuid, so the id is stable across
        // instances.
        assertEquals(appInfo.appInfo.deviceUuid, ApplicationInformationProvider(context).appInfo.deviceUuid)
        assertNotNull(adapter.lifecycleOwner)
    }
}
