/*
 * Supplies Dagger with the listener that turns reader reports into flows, emitting in the injected
 * CoroutineScope.
 */
package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.ReactiveReaderStatusListener
import com.stripe.logging.terminal.log.LoggerFactory
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

/**
 * Gives the listener that turns the BBPOS reader's reports into flows.
 */
@Module
abstract class BbposReaderStatusModule {
    companion object {
        /**
         * Unscoped, so separate injection points get separate listeners with separate flows.
         * Events reported to one are not seen by collectors of another.
         */
        @Provides
        fun provideReactiveReaderStatusListener(scope: CoroutineScope, loggerFactory: LoggerFactory): ReactiveReaderStatusListener =
            ReactiveReaderStatusListener(scope, loggerFactory)
    }
}
