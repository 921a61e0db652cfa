/*
 * Provides the Tap to Pay pieces to the dependency graph: a client of the Tap to Pay service that
 * is built only when the app includes Tap to Pay, a TtpAdapter built on the simulated client, and
 * the StrongBoxEnforcement binding. The first two take their collaborators from the graph and
 * construct them directly, while the last only hands back an instance that Dagger already built.
 * None of the methods is scoped, so Dagger calls each one again wherever its type is injected.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.cots.common.DefaultTtpClient
import com.stripe.cots.common.ExpiringValueFactory
import com.stripe.cots.common.NfcAntennaLogger
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.TtpConnectionManager
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.cots.common.compatibility.StrongBoxEnforcement
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.TtpAdapter
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.TransactionRepository
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** Gives the Tap to Pay parts: the service's client, the simulated reader's adapter and the StrongBox rule. */
@Module
class TtpModule {
    /** The client of the Tap to Pay service; none when the app doesn't include Tap to Pay. */
    @Provides
    fun provideDefaultTtpClient(
        applicationContext: Context,
        isTtpIncluded: Boolean,
        preFlightChecks: PreFlightChecks,
        dispatcher: CoroutineDispatcher,
        loggerFactory: LoggerFactory,
        errorReporter: ErrorReporter,
    ): DefaultTtpClient? = if (isTtpIncluded) {
        // Each call wraps a new TtpConnectionManager, built from the app context, the dispatcher,
        // the logger factory and the error reporter with the label "DefaultTtpClient" and the flag
        // false, together with the pre-flight checks.
        DefaultTtpClient(
            TtpConnectionManager(applicationContext, dispatcher, loggerFactory, "DefaultTtpClient", false, errorReporter),
            preFlightChecks,
        )
    } else {
        // When Tap to Pay is not included, no client and no connection manager are created, so
        // whatever injects this client has to handle null.
        null
    }

    /**
     * The adapter is built on the simulated client, so the TtpAdapter that this module gives
     * reaches the simulated service and not DefaultTtpClient; its lifecycle owner stays at the
     * process default.
     */
    @Provides
    fun provideSimulatedTtpAdapter(
        applicationInformationProvider: ApplicationInformationProvider,
        simulatedTtpClient: SimulatedTtpClient,
        terminalStatusManager: TerminalStatusManager,
        activeConnectionTypeProvider: ActiveConnectionTypeProvider,
        featureFlagsRepository: FeatureFlagsRepository,
        appScope: CoroutineScope,
        nfcAntennaLogger: NfcAntennaLogger,
        loggerFactory: LoggerFactory,
        settingsRepository: SettingsRepository,
        transactionRepository: TransactionRepository,
        expiringValueFactory: ExpiringValueFactory,
        sessionTokenRepository: SessionTokenRepository,
        localeConfigRepository: LocaleConfigRepository,
        transactionLocaleRepository: TransactionLocaleRepository,
        resourceRepository: ResourceRepository,
    ): TtpAdapter = TtpAdapter(applicationInformationProvider, simulatedTtpClient, localeConfigRepository)

    /**
     * Binds the StrongBoxEnforcement interface to DefaultStrongBoxEnforcement, the instance that
     * Dagger builds from its own binding.
     */
    @Provides
    fun provideStrongBoxEnforcement(defaultStrongBoxEnforcement: DefaultStrongBoxEnforcement): StrongBoxEnforcement =
        defaultStrongBoxEnforcement
}
