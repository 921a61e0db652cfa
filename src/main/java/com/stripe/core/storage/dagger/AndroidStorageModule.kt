package com.stripe.core.storage.dagger

import android.content.Context
import com.stripe.core.storage.RoomDbHelper
import dagger.Module
import dagger.Provides

/**
 * Gives the storage helpers over the app's Context.
 */
@Module
abstract class AndroidStorageModule {
    companion object {
        @Provides
        fun provideRoomDbHelper(context: Context): RoomDbHelper = RoomDbHelper(context)
    }
}
