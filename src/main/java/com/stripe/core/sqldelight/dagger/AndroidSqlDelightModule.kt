/*
 * Dagger module that builds the SQLDelight driver factory, the database file context, the
 * directory provider and the operation runner from the app's Context. Every @Provides method here
 * is unscoped, so each injection gets a new instance.
 */
package com.stripe.core.sqldelight.dagger

import android.content.Context
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseDirectoryProvider
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import dagger.Module
import dagger.Provides

/**
 * Gives the SQLDelight databases' parts over the app's Context.
 */
@Module
class AndroidSqlDelightModule {
    @Provides
    fun provideSqlDelightDriverFactory(context: Context): DriverFactory = DriverFactory(context)

    @Provides
    fun provideSqlDelightDatabaseFileContext(context: Context): SqlDelightDatabaseFileContext =
        SqlDelightDatabaseFileContext(context)

    /**
     * Takes the file context provided just above rather than the raw Context, so Dagger builds
     * that object first.
     */
    @Provides
    fun provideSqlDelightDatabaseDirectoryProvider(databaseFileContext: SqlDelightDatabaseFileContext): SqlDelightDatabaseDirectoryProvider =
        SqlDelightDatabaseDirectoryProvider(databaseFileContext)

    /**
     * isDebugBuild must be bound as a plain Boolean somewhere in the component's graph, or Dagger
     * fails when it generates the component.
     */
    @Provides
    fun provideRunDbOperation(isDebugBuild: Boolean): RunDbOperation = RunDbOperation(isDebugBuild)
}
