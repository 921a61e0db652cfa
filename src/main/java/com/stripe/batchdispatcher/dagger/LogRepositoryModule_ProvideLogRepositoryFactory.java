/*
 * Dagger factory that builds a LogRepository. It stores the module and five providers, and each
 * get() resolves all five dependencies and passes them to the module's provideLogRepository. It
 * keeps no instance of its own, so every get() asks the module again. The two create overloads
 * accept javax.inject or Dagger providers and adapt the former. The static provideLogRepository
 * rejects a null result from the module.
 */
package com.stripe.batchdispatcher.dagger;

import com.stripe.batchdispatcher.repository.LogRepository;
import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.sqldelight.DriverFactory;
import com.stripe.sqldelight.RunDbOperation;
import com.stripe.sqldelight.SqlDelightDatabaseFileContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LogRepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  /**
   * This module instance does the actual construction; the factory only gathers its arguments.
   */
  private final LogRepositoryModule module;

  private final Provider<DriverFactory> driverFactoryProvider;

  private final Provider<MonitorLogSystem> monitorLogSystemProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<RunDbOperation> runDbOperationProvider;

  private final Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider;

  public LogRepositoryModule_ProvideLogRepositoryFactory(LogRepositoryModule module,
      Provider<DriverFactory> driverFactoryProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider,
      Provider<LogWriter> logWriterProvider,
      Provider<RunDbOperation> runDbOperationProvider,
      Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
    this.module = module;
    this.driverFactoryProvider = driverFactoryProvider;
    this.monitorLogSystemProvider = monitorLogSystemProvider;
    this.logWriterProvider = logWriterProvider;
    this.runDbOperationProvider = runDbOperationProvider;
    this.databaseFileContextProvider = databaseFileContextProvider;
  }

  /**
   * The five providers are resolved in argument order at each call: driver factory, monitor log
   * system, log writer, database operation runner, file context.
   */
  @Override
  public LogRepository get() {
    return provideLogRepository(module, driverFactoryProvider.get(), monitorLogSystemProvider.get(), logWriterProvider.get(), runDbOperationProvider.get(), databaseFileContextProvider.get());
  }

  public static LogRepositoryModule_ProvideLogRepositoryFactory create(LogRepositoryModule module,
      javax.inject.Provider<DriverFactory> driverFactoryProvider,
      javax.inject.Provider<MonitorLogSystem> monitorLogSystemProvider,
      javax.inject.Provider<LogWriter> logWriterProvider,
      javax.inject.Provider<RunDbOperation> runDbOperationProvider,
      javax.inject.Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
    // Each javax.inject.Provider is adapted to dagger.internal.Provider, so both overloads reach
    // the same constructor with the same field types.
    return new LogRepositoryModule_ProvideLogRepositoryFactory(module, Providers.asDaggerProvider(driverFactoryProvider), Providers.asDaggerProvider(monitorLogSystemProvider), Providers.asDaggerProvider(logWriterProvider), Providers.asDaggerProvider(runDbOperationProvider), Providers.asDaggerProvider(databaseFileContextProvider));
  }

  /**
   * This overload is for callers that already hold Dagger providers; it stores them as given,
   * without wrapping.
   */
  public static LogRepositoryModule_ProvideLogRepositoryFactory create(LogRepositoryModule module,
      Provider<DriverFactory> driverFactoryProvider,
      Provider<MonitorLogSystem> monitorLogSystemProvider, Provider<LogWriter> logWriterProvider,
      Provider<RunDbOperation> runDbOperationProvider,
      Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
    return new LogRepositoryModule_ProvideLogRepositoryFactory(module, driverFactoryProvider, monitorLogSystemProvider, logWriterProvider, runDbOperationProvider, databaseFileContextProvider);
  }

  /**
   * get() delegates here. It can also be called directly with already-resolved dependencies,
   * skipping the providers.
   */
  public static LogRepository provideLogRepository(LogRepositoryModule instance,
      DriverFactory driverFactory, MonitorLogSystem monitorLogSystem, LogWriter logWriter,
      RunDbOperation runDbOperation, SqlDelightDatabaseFileContext databaseFileContext) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because the
    // provision is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideLogRepository(driverFactory, monitorLogSystem, logWriter, runDbOperation, databaseFileContext));
  }
}
