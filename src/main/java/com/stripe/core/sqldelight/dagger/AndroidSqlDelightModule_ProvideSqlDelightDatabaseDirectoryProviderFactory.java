/*
 * Builds a SqlDelightDatabaseDirectoryProvider for injection. It takes a
 * SqlDelightDatabaseFileContext from its provider and hands it to the module method of the same
 * purpose. A component gets the factory through either create overload. Each get call then
 * resolves the file context again and calls the module again, so whether one instance is shared
 * depends on how the graph wraps this factory, not on the factory.
 */
package com.stripe.core.sqldelight.dagger;

import com.stripe.sqldelight.SqlDelightDatabaseDirectoryProvider;
import com.stripe.sqldelight.SqlDelightDatabaseFileContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory implements Factory<SqlDelightDatabaseDirectoryProvider> {
    private final AndroidSqlDelightModule module;

    private final Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider;

    public AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory(
            AndroidSqlDelightModule module,
            Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
        this.module = module;
        this.databaseFileContextProvider = databaseFileContextProvider;
    }

    @Override
    public SqlDelightDatabaseDirectoryProvider get() {
        // The file context is resolved first, so a failure while producing it shows up here before
        // the module is asked for anything.
        return provideSqlDelightDatabaseDirectoryProvider(module, databaseFileContextProvider.get());
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory create(
            AndroidSqlDelightModule module,
            javax.inject.Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
        // Accepts the javax.inject form of the provider and converts it with
        // Providers.asDaggerProvider, so callers holding either provider type can build this
        // factory.
        return new AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory(module, Providers.asDaggerProvider(databaseFileContextProvider));
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory create(
            AndroidSqlDelightModule module,
            Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider) {
        return new AndroidSqlDelightModule_ProvideSqlDelightDatabaseDirectoryProviderFactory(module, databaseFileContextProvider);
    }

    /**
     * Static so a component can call the module directly with an already resolved context, without
     * creating a factory instance.
     */
    public static SqlDelightDatabaseDirectoryProvider provideSqlDelightDatabaseDirectoryProvider(
            AndroidSqlDelightModule instance, SqlDelightDatabaseFileContext databaseFileContext) {
        // A null result from the module is turned into a NullPointerException here and is not
        // handed to the directory provider's consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideSqlDelightDatabaseDirectoryProvider(databaseFileContext));
    }
}
