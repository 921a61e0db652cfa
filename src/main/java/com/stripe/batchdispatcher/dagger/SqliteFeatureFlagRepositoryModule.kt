/*
 * Two alternative Dagger modules both bind SqliteFeatureFlagRepository through the factory. A
 * component includes one of them; including both would bind the type twice.
 */
package com.stripe.batchdispatcher.dagger

import com.stripe.batchdispatcher.SqliteFeatureFlagRepository
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * Gives the SQLite feature flags: [Default] reads them from the reader's flags, [NoOp] has none.
 */
class SqliteFeatureFlagRepositoryModule {
    @Module
    object Default {
        /**
         * Takes a Provider rather than the flags themselves, so nothing is read from the reader
         * while the graph is built.
         */
        @Provides
        fun provideSqliteFeatureFlagRepository(
            factory: SqliteFeatureFlagRepositoryFactory,
            readerFeatureFlags: Provider<ReaderFeatureFlags>,
        ): SqliteFeatureFlagRepository = factory.create(readerFeatureFlags)
    }

    @Module
    object NoOp {
        /**
         * Needs no reader flags, so a component that has none can still bind the repository.
         */
        @Provides
        fun provideSqliteFeatureFlagRepository(
            factory: SqliteFeatureFlagRepositoryFactory,
        ): SqliteFeatureFlagRepository = factory.createNoOp()
    }
}
