/*
 * Builds a DefaultReaderInfoFetcher from three inputs, each taken from a provider: a reader info
 * controller, a reactive reader status listener and a reader info health logger. All three are
 * passed to BbposReaderModule.Companion. The listener and logger are the types produced by the
 * status-listener and health-logger factories in this package, so the graph has to satisfy those
 * bindings before this one can work. Each get() resolves all three providers and returns the
 * module's result after a not-null check.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.DefaultReaderInfoFetcher;
import com.stripe.core.bbpos.hardware.ReactiveReaderStatusListener;
import com.stripe.core.bbpos.hardware.ReaderInfoController;
import com.stripe.hardware.reactive.ReaderInfoHealthLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory implements Factory<DefaultReaderInfoFetcher> {
  private final Provider<ReaderInfoController> readerInfoControllerProvider;

  private final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ReaderInfoHealthLogger> readerInfoHealthLoggerProvider;

  public BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory(
      Provider<ReaderInfoController> readerInfoControllerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReaderInfoHealthLogger> readerInfoHealthLoggerProvider) {
    this.readerInfoControllerProvider = readerInfoControllerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.readerInfoHealthLoggerProvider = readerInfoHealthLoggerProvider;
  }

  @Override
  public DefaultReaderInfoFetcher get() {
    // Java evaluates arguments left to right, so the controller is resolved first. If resolving a
    // provider throws, the providers after it are never asked.
    return provideDefaultReaderInfoFetcher(readerInfoControllerProvider.get(), readerStatusListenerProvider.get(), readerInfoHealthLoggerProvider.get());
  }

  public static BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory create(
      javax.inject.Provider<ReaderInfoController> readerInfoControllerProvider,
      javax.inject.Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      javax.inject.Provider<ReaderInfoHealthLogger> readerInfoHealthLoggerProvider) {
    // Adapting each javax.inject provider lets callers on either provider API build the same
    // factory.
    return new BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory(Providers.asDaggerProvider(readerInfoControllerProvider), Providers.asDaggerProvider(readerStatusListenerProvider), Providers.asDaggerProvider(readerInfoHealthLoggerProvider));
  }

  public static BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory create(
      Provider<ReaderInfoController> readerInfoControllerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReaderInfoHealthLogger> readerInfoHealthLoggerProvider) {
    return new BbposReaderModule_Companion_ProvideDefaultReaderInfoFetcherFactory(readerInfoControllerProvider, readerStatusListenerProvider, readerInfoHealthLoggerProvider);
  }

  public static DefaultReaderInfoFetcher provideDefaultReaderInfoFetcher(
      ReaderInfoController readerInfoController, ReactiveReaderStatusListener readerStatusListener,
      ReaderInfoHealthLogger readerInfoHealthLogger) {
    // checkNotNullFromProvides rejects a null fetcher from the module with an exception, so
    // callers can rely on a non-null result.
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.Companion.provideDefaultReaderInfoFetcher(readerInfoController, readerStatusListener, readerInfoHealthLogger));
  }
}
