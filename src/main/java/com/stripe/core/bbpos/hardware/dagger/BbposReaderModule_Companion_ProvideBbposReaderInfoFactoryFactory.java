/*
 * Supplies a BbposReaderInfoFactory by resolving a debug flag, a devkit property provider and a
 * logger factory, then passing all three to BbposReaderModule.Companion. Each get() reads every
 * provider again. The factory keeps no instance of its own, so any reuse depends on the providers
 * and the module. Construction goes through one of the create overloads, and the javax.inject
 * overload wraps each argument first.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.hardware.DevkitPropertyProvider;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory implements Factory<BbposReaderInfoFactory> {
  private final Provider<Boolean> isDebugProvider;

  private final Provider<DevkitPropertyProvider> devkitPropertyProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory(
      Provider<Boolean> isDebugProvider, Provider<DevkitPropertyProvider> devkitPropertyProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.isDebugProvider = isDebugProvider;
    this.devkitPropertyProvider = devkitPropertyProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public BbposReaderInfoFactory get() {
    // The Boolean from isDebugProvider is unboxed into the boolean parameter. If that provider
    // returned null, a NullPointerException would be thrown here and the module would never be
    // reached.
    return provideBbposReaderInfoFactory(isDebugProvider.get(), devkitPropertyProvider.get(), loggerFactoryProvider.get());
  }

  public static BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory create(
      javax.inject.Provider<Boolean> isDebugProvider,
      javax.inject.Provider<DevkitPropertyProvider> devkitPropertyProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    return new BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory(Providers.asDaggerProvider(isDebugProvider), Providers.asDaggerProvider(devkitPropertyProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  /**
   * This overload stores the given providers as they are, with no adapting step.
   */
  public static BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory create(
      Provider<Boolean> isDebugProvider, Provider<DevkitPropertyProvider> devkitPropertyProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory(isDebugProvider, devkitPropertyProvider, loggerFactoryProvider);
  }

  public static BbposReaderInfoFactory provideBbposReaderInfoFactory(boolean isDebug,
      DevkitPropertyProvider devkitPropertyProvider, LoggerFactory loggerFactory) {
    // A null from the module method is turned into an exception by checkNotNullFromProvides rather
    // than being handed to the caller.
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.Companion.provideBbposReaderInfoFactory(isDebug, devkitPropertyProvider, loggerFactory));
  }
}
