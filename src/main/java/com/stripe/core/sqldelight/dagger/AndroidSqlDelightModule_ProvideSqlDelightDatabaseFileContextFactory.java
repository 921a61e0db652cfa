/*
 * Turns an Android Context into a SqlDelightDatabaseFileContext for injection, leaving the
 * conversion to the module's provideSqlDelightDatabaseFileContext. A caller builds the factory
 * with create. Each get call then fetches the Context and runs the module method again, and
 * nothing is memoised here.
 */
package com.stripe.core.sqldelight.dagger;

import android.content.Context;

import com.stripe.sqldelight.SqlDelightDatabaseFileContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory implements Factory<SqlDelightDatabaseFileContext> {
    private final AndroidSqlDelightModule module;

    /**
     * Provider of the Android Context. It is queried on every get call, never stored as a resolved
     * value.
     */
    private final Provider<Context> contextProvider;

    public AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory(
            AndroidSqlDelightModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SqlDelightDatabaseFileContext get() {
        return provideSqlDelightDatabaseFileContext(module, contextProvider.get());
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory create(
            AndroidSqlDelightModule module, javax.inject.Provider<Context> contextProvider) {
        // Adapts a javax.inject provider so the field can always hold Dagger's Provider type,
        // whichever overload built the factory.
        return new AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory(module, Providers.asDaggerProvider(contextProvider));
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory create(
            AndroidSqlDelightModule module, Provider<Context> contextProvider) {
        return new AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory(module, contextProvider);
    }

    public static SqlDelightDatabaseFileContext provideSqlDelightDatabaseFileContext(
            AndroidSqlDelightModule instance, Context context) {
        // Fails with a NullPointerException if the module returns null, so no null file context
        // reaches code that depends on it.
        return Preconditions.checkNotNullFromProvides(instance.provideSqlDelightDatabaseFileContext(context));
    }
}
