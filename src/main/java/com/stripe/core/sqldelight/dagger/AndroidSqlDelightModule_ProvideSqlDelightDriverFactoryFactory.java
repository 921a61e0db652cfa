/*
 * Produces the DriverFactory used for SqlDelight by passing an Android Context to the module's
 * provideSqlDelightDriverFactory. Either create overload builds the factory. Each get call
 * resolves the Context and invokes the module again, with no result kept between calls.
 */
package com.stripe.core.sqldelight.dagger;

import android.content.Context;

import com.stripe.sqldelight.DriverFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory implements Factory<DriverFactory> {
    private final AndroidSqlDelightModule module;

    private final Provider<Context> contextProvider;

    public AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory(
            AndroidSqlDelightModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DriverFactory get() {
        // Resolving the Context before the module call means a failing Context provider stops the
        // request before any driver factory is built.
        return provideSqlDelightDriverFactory(module, contextProvider.get());
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory create(
            AndroidSqlDelightModule module, javax.inject.Provider<Context> contextProvider) {
        // Converts the javax.inject provider with Providers.asDaggerProvider; otherwise it matches
        // the overload that takes Dagger's Provider.
        return new AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory(module, Providers.asDaggerProvider(contextProvider));
    }

    public static AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory create(
            AndroidSqlDelightModule module, Provider<Context> contextProvider) {
        return new AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory(module, contextProvider);
    }

    public static DriverFactory provideSqlDelightDriverFactory(AndroidSqlDelightModule instance,
            Context context) {
        // A null return from the module becomes a NullPointerException here, so injection sites
        // never receive a null DriverFactory.
        return Preconditions.checkNotNullFromProvides(instance.provideSqlDelightDriverFactory(context));
    }
}
