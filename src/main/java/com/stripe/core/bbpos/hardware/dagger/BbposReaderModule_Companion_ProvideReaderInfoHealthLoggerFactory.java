/*
 * Supplies a ReaderInfoHealthLogger that BbposReaderModule.Companion builds from a
 * HealthLoggerBuilder. The builder comes from a provider and is fetched at each get() call. The
 * DefaultReaderInfoFetcher factory in this package takes this logger type as one of its inputs.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.hardware.reactive.ReaderInfoHealthLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory implements Factory<ReaderInfoHealthLogger> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public ReaderInfoHealthLogger get() {
    // The builder is fetched on every call, and this factory holds no logger between calls.
    return provideReaderInfoHealthLogger(healthLoggerBuilderProvider.get());
  }

  public static BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory create(
      javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    // The javax.inject provider is wrapped so it can be stored in the dagger Provider field.
    return new BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory(Providers.asDaggerProvider(healthLoggerBuilderProvider));
  }

  public static BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new BbposReaderModule_Companion_ProvideReaderInfoHealthLoggerFactory(healthLoggerBuilderProvider);
  }

  public static ReaderInfoHealthLogger provideReaderInfoHealthLogger(
      HealthLoggerBuilder healthLoggerBuilder) {
    // checkNotNullFromProvides makes a null from the module fail here rather than later at the
    // place that uses the logger.
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.Companion.provideReaderInfoHealthLogger(healthLoggerBuilder));
  }
}
