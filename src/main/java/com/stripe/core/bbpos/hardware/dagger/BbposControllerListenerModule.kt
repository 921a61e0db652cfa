package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.debuglog.BbposDebugLogHandler
import com.stripe.logging.terminal.log.LoggerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * Gives the handler of the BBPOS reader's debug logs, which uploads them while the flag is on.
 */
@Module
object BbposControllerListenerModule {
    @Provides
    fun provideBbposDebugLogHandler(
        loggerFactory: LoggerFactory,
        shouldUploadBbposDebugLog: Provider<Boolean>,
    ): BbposDebugLogHandler = BbposDebugLogHandler(loggerFactory, shouldUploadBbposDebugLog)
}
