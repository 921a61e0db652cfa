/*
 * Dagger factory for the NoOp variant of the SqliteFeatureFlagRepository binding. It holds only
 * the repository factory provider, resolves it on each get(), and asks the NoOp module singleton
 * for the repository. Unlike the Default variant, it takes no feature flags.
 */
package com.stripe.batchdispatcher.dagger;

import com.stripe.batchdispatcher.SqliteFeatureFlagRepository;
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory implements Factory<SqliteFeatureFlagRepository> {
  private final Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider;

  public SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory(
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SqliteFeatureFlagRepository get() {
    // A new repository is requested from the module on every call, because this factory keeps no
    // instance.
    return provideSqliteFeatureFlagRepository(factoryProvider.get());
  }

  public static SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory create(
      javax.inject.Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider) {
    // The javax.inject provider is adapted to a Dagger provider before it is stored.
    return new SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory(Providers.asDaggerProvider(factoryProvider));
  }

  public static SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory create(
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider) {
    // This overload stores an already-Dagger provider as given.
    return new SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory(factoryProvider);
  }

  public static SqliteFeatureFlagRepository provideSqliteFeatureFlagRepository(
      SqliteFeatureFlagRepositoryFactory factory) {
    // checkNotNullFromProvides throws NullPointerException if the NoOp module returns null.
    return Preconditions.checkNotNullFromProvides(SqliteFeatureFlagRepositoryModule.NoOp.INSTANCE.provideSqliteFeatureFlagRepository(factory));
  }
}
