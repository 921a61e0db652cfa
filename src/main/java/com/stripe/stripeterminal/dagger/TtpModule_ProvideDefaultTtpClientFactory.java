/*
 * Supplies a DefaultTtpClient to the dependency graph. It holds one provider per dependency, and
 * on each get() it resolves all of them and passes the values to
 * TtpModule.provideDefaultTtpClient. The two create overloads build the same factory; one first
 * wraps javax.inject providers as Dagger providers. The static provideDefaultTtpClient lets
 * callers that already hold resolved values call the module directly.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.cots.common.DefaultTtpClient;
import com.stripe.cots.common.compatibility.PreFlightChecks;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.log.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TtpModule_ProvideDefaultTtpClientFactory implements Factory<DefaultTtpClient> {
  private final TtpModule module;

  private final Provider<Context> applicationContextProvider;

  /**
   * Boxed because providers yield objects; get() unboxes it to the primitive boolean the module
   * method takes, so a provider that returns null would throw NullPointerException at that point.
   */
  private final Provider<Boolean> isTtpIncludedProvider;

  private final Provider<PreFlightChecks> preFlightChecksProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public TtpModule_ProvideDefaultTtpClientFactory(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.isTtpIncludedProvider = isTtpIncludedProvider;
    this.preFlightChecksProvider = preFlightChecksProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  /**
   * Keeps no client of its own: every call resolves all six providers again, left to right in
   * argument order, and then asks the module for a client. Whether that client is new or shared is
   * decided by TtpModule, not here.
   */
  @Override
  public DefaultTtpClient get() {
    return provideDefaultTtpClient(module, applicationContextProvider.get(), isTtpIncludedProvider.get(), preFlightChecksProvider.get(), dispatcherProvider.get(), loggerFactoryProvider.get(), errorReporterProvider.get());
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider so that the constructor,
   * which accepts only dagger.internal.Provider, can store it; the module reference is passed
   * through unchanged.
   */
  public static TtpModule_ProvideDefaultTtpClientFactory create(TtpModule module,
      javax.inject.Provider<Context> applicationContextProvider,
      javax.inject.Provider<Boolean> isTtpIncludedProvider,
      javax.inject.Provider<PreFlightChecks> preFlightChecksProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider,
      javax.inject.Provider<ErrorReporter> errorReporterProvider) {
    return new TtpModule_ProvideDefaultTtpClientFactory(module, Providers.asDaggerProvider(applicationContextProvider), Providers.asDaggerProvider(isTtpIncludedProvider), Providers.asDaggerProvider(preFlightChecksProvider), Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(loggerFactoryProvider), Providers.asDaggerProvider(errorReporterProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers; it wraps nothing and matches the
   * constructor argument for argument.
   */
  public static TtpModule_ProvideDefaultTtpClientFactory create(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new TtpModule_ProvideDefaultTtpClientFactory(module, applicationContextProvider, isTtpIncludedProvider, preFlightChecksProvider, dispatcherProvider, loggerFactoryProvider, errorReporterProvider);
  }

  /**
   * Static bridge to the module method for values that are already resolved; unlike the StrongBox
   * factory it applies no null check, so whatever the module returns, including null, reaches the
   * caller.
   */
  public static DefaultTtpClient provideDefaultTtpClient(TtpModule instance,
      Context applicationContext, boolean isTtpIncluded, PreFlightChecks preFlightChecks,
      CoroutineDispatcher dispatcher, LoggerFactory loggerFactory, ErrorReporter errorReporter) {
    return instance.provideDefaultTtpClient(applicationContext, isTtpIncluded, preFlightChecks, dispatcher, loggerFactory, errorReporter);
  }
}
