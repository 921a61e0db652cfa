package com.stripe.batchdispatcher

import com.stripe.proto.model.config.ReaderFeatureFlags
import javax.inject.Provider

/**
 * The SQLite log store's feature flags, read from the reader's [ReaderFeatureFlags]; the no-op
 * repository has none.
 */
interface SqliteFeatureFlagRepository

class SqliteFeatureFlagRepositoryFactory {
    /** The flags are read from [readerFeatureFlags] when they are asked for, not now. */
    fun create(readerFeatureFlags: Provider<ReaderFeatureFlags>): SqliteFeatureFlagRepository =
        ReaderSqliteFeatureFlagRepository(readerFeatureFlags)

    fun createNoOp(): SqliteFeatureFlagRepository = NoOpSqliteFeatureFlagRepository
}

private class ReaderSqliteFeatureFlagRepository(
    val readerFeatureFlags: Provider<ReaderFeatureFlags>,
) : SqliteFeatureFlagRepository

private object NoOpSqliteFeatureFlagRepository : SqliteFeatureFlagRepository
