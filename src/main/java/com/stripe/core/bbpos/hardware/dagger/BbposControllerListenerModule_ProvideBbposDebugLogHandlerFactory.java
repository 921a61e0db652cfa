/*
 * Supplies a BbposDebugLogHandler by delegating to BbposControllerListenerModule.INSTANCE. A
 * caller builds the factory through either create overload. Each get() then resolves the logger
 * factory at that moment but hands the module the upload flag as a provider it has not yet read.
 * The module's result must pass a not-null check before it is returned.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.debuglog.BbposDebugLogHandler;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory implements Factory<BbposDebugLogHandler> {
  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<Boolean> shouldUploadBbposDebugLogProvider;

  public BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory(Provider<LoggerFactory> loggerFactoryProvider,
      Provider<Boolean> shouldUploadBbposDebugLogProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.shouldUploadBbposDebugLogProvider = shouldUploadBbposDebugLogProvider;
  }

  @Override
  public BbposDebugLogHandler get() {
    // The Boolean provider is passed along instead of being read, so this call never reads the
    // upload flag itself; any read of it happens later, through the provider.
    return provideBbposDebugLogHandler(loggerFactoryProvider.get(), shouldUploadBbposDebugLogProvider);
  }

  public static BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory create(
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider,
      javax.inject.Provider<Boolean> shouldUploadBbposDebugLogProvider) {
    // Wrapping each javax.inject provider with Providers.asDaggerProvider means both overloads end
    // with the same provider type stored in the fields.
    return new BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory(Providers.asDaggerProvider(loggerFactoryProvider), Providers.asDaggerProvider(shouldUploadBbposDebugLogProvider));
  }

  public static BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory create(
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<Boolean> shouldUploadBbposDebugLogProvider) {
    return new BbposControllerListenerModule_ProvideBbposDebugLogHandlerFactory(loggerFactoryProvider, shouldUploadBbposDebugLogProvider);
  }

  public static BbposDebugLogHandler provideBbposDebugLogHandler(LoggerFactory loggerFactory,
      javax.inject.Provider<Boolean> shouldUploadBbposDebugLog) {
    // checkNotNullFromProvides throws if the module method returns null, so get() never returns a
    // null handler.
    return Preconditions.checkNotNullFromProvides(BbposControllerListenerModule.INSTANCE.provideBbposDebugLogHandler(loggerFactory, shouldUploadBbposDebugLog));
  }
}
