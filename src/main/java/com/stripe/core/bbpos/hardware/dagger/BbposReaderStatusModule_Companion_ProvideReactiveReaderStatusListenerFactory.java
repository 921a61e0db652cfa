/*
 * Supplies a ReactiveReaderStatusListener by passing a CoroutineScope and a logger factory to
 * BbposReaderStatusModule.Companion. Both inputs are fetched from their providers on every get()
 * call. The listener produced here is also an input to the DefaultReaderInfoFetcher factory in
 * this package. The module's result must pass a not-null check before it is returned.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.ReactiveReaderStatusListener;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineScope;

public final class BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory implements Factory<ReactiveReaderStatusListener> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory(
      Provider<CoroutineScope> scopeProvider, Provider<LoggerFactory> loggerFactoryProvider) {
    this.scopeProvider = scopeProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ReactiveReaderStatusListener get() {
    // The scope is resolved before the logger factory, in the same order as the module method's
    // parameters. If the scope provider throws, the logger factory is never requested.
    return provideReactiveReaderStatusListener(scopeProvider.get(), loggerFactoryProvider.get());
  }

  public static BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory create(
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    // Each javax.inject provider is adapted so that both create overloads store the same provider
    // type.
    return new BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory(Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  public static BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory create(
      Provider<CoroutineScope> scopeProvider, Provider<LoggerFactory> loggerFactoryProvider) {
    return new BbposReaderStatusModule_Companion_ProvideReactiveReaderStatusListenerFactory(scopeProvider, loggerFactoryProvider);
  }

  public static ReactiveReaderStatusListener provideReactiveReaderStatusListener(
      CoroutineScope scope, LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields a null
    // listener.
    return Preconditions.checkNotNullFromProvides(BbposReaderStatusModule.Companion.provideReactiveReaderStatusListener(scope, loggerFactory));
  }
}
