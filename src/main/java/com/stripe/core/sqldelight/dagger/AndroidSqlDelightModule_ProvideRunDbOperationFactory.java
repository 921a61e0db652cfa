/*
 * Supplies a RunDbOperation to the Dagger graph by reading a debug flag from its provider and
 * passing it to the module's provideRunDbOperation. Each get call reads the flag again and asks
 * the module again, so this factory caches nothing.
 */
package com.stripe.core.sqldelight.dagger;

import com.stripe.sqldelight.RunDbOperation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AndroidSqlDelightModule_ProvideRunDbOperationFactory implements Factory<RunDbOperation> {
    private final AndroidSqlDelightModule module;

    private final Provider<Boolean> isDebugBuildProvider;

    public AndroidSqlDelightModule_ProvideRunDbOperationFactory(AndroidSqlDelightModule module,
            Provider<Boolean> isDebugBuildProvider) {
        this.module = module;
        this.isDebugBuildProvider = isDebugBuildProvider;
    }

    @Override
    public RunDbOperation get() {
        // The provider's Boolean is unboxed into a primitive here, so a null flag throws before
        // the module method runs.
        return provideRunDbOperation(module, isDebugBuildProvider.get());
    }

    public static AndroidSqlDelightModule_ProvideRunDbOperationFactory create(
            AndroidSqlDelightModule module, javax.inject.Provider<Boolean> isDebugBuildProvider) {
        // Wraps the javax.inject provider in Dagger's own Provider type; after that it builds the
        // same factory as the overload below.
        return new AndroidSqlDelightModule_ProvideRunDbOperationFactory(module, Providers.asDaggerProvider(isDebugBuildProvider));
    }

    public static AndroidSqlDelightModule_ProvideRunDbOperationFactory create(
            AndroidSqlDelightModule module, Provider<Boolean> isDebugBuildProvider) {
        return new AndroidSqlDelightModule_ProvideRunDbOperationFactory(module, isDebugBuildProvider);
    }

    public static RunDbOperation provideRunDbOperation(AndroidSqlDelightModule instance,
            boolean isDebugBuild) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null RunDbOperation never enters the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideRunDbOperation(isDebugBuild));
    }
}
