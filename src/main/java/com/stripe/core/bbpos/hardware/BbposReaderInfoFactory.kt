package com.stripe.core.bbpos.hardware

import com.stripe.hardware.DevkitPropertyProvider
import com.stripe.logging.terminal.log.LoggerFactory

/**
 * Makes the BBPOS reader's info, in a debug build or not, with the development-kit properties.
 */
class BbposReaderInfoFactory(
    isDebug: Boolean,
    devkitPropertyProvider: DevkitPropertyProvider,
    loggerFactory: LoggerFactory,
)
