/*
 * Supplies a RoomDbHelper built from an Android Context by calling provideRoomDbHelper on
 * AndroidStorageModule's Companion. Because the method is reached through the Companion, no module
 * instance is stored, only the Context provider.
 */
package com.stripe.core.storage.dagger;

import android.content.Context;

import com.stripe.core.storage.RoomDbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AndroidStorageModule_Companion_ProvideRoomDbHelperFactory implements Factory<RoomDbHelper> {
    private final Provider<Context> contextProvider;

    public AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(
            Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public RoomDbHelper get() {
        // Fetches the Context anew on each call and builds a fresh helper through the companion
        // method.
        return provideRoomDbHelper(contextProvider.get());
    }

    public static AndroidStorageModule_Companion_ProvideRoomDbHelperFactory create(
            javax.inject.Provider<Context> contextProvider) {
        return new AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(Providers.asDaggerProvider(contextProvider));
    }

    public static AndroidStorageModule_Companion_ProvideRoomDbHelperFactory create(
            Provider<Context> contextProvider) {
        return new AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(contextProvider);
    }

    public static RoomDbHelper provideRoomDbHelper(Context context) {
        // Throws a NullPointerException if the companion method returns null, so a RoomDbHelper
        // from this factory is never null.
        return Preconditions.checkNotNullFromProvides(AndroidStorageModule.Companion.provideRoomDbHelper(context));
    }
}
