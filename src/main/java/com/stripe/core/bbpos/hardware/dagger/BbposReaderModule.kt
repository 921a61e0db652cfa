/*
 * Supplies Dagger with the reader-info objects. Because the providers sit in the companion object,
 * the abstract module is used without an instance. The fetcher gets its health logger from the
 * provider in this same module.
 */
package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.DefaultReaderInfoFetcher
import com.stripe.core.bbpos.hardware.ReactiveReaderStatusListener
import com.stripe.core.bbpos.hardware.ReaderInfoController
import com.stripe.hardware.DevkitPropertyProvider
import com.stripe.hardware.reactive.ReaderInfoHealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.logging.terminal.log.LoggerFactory
import dagger.Module
import dagger.Provides

/**
 * Gives the BBPOS reader's info parts: the info factory, the fetcher and its health logger.
 */
@Module
abstract class BbposReaderModule {
    companion object {
        @Provides
        fun provideBbposReaderInfoFactory(
            isDebug: Boolean,
            devkitPropertyProvider: DevkitPropertyProvider,
            loggerFactory: LoggerFactory,
        ): BbposReaderInfoFactory = BbposReaderInfoFactory(isDebug, devkitPropertyProvider, loggerFactory)

        /**
         * Unscoped, so two injection points get two fetchers, each with its own health logger.
         */
        @Provides
        fun provideDefaultReaderInfoFetcher(
            readerInfoController: ReaderInfoController,
            readerStatusListener: ReactiveReaderStatusListener,
            readerInfoHealthLogger: ReaderInfoHealthLogger,
        ): DefaultReaderInfoFetcher = DefaultReaderInfoFetcher(readerInfoController, readerStatusListener, readerInfoHealthLogger)

        @Provides
        fun provideReaderInfoHealthLogger(healthLoggerBuilder: HealthLoggerBuilder): ReaderInfoHealthLogger =
            ReaderInfoHealthLogger(healthLoggerBuilder)
    }
}
