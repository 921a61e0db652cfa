/*
 * Logs how request body compression went, as info lines under one file-level logger. Each line
 * carries the URL and the byte counts before and after compression.
 */
package com.stripe.jvmcore.logginginterceptors

import com.stripe.logging.terminal.log.LoggerFactory
import okhttp3.Request

/**
 * The tag is the simple name of TrafficTypeRequestCompressionObserver, so these lines share that
 * class's tag.
 */
private val logger = LoggerFactory().create(TrafficTypeRequestCompressionObserver::class)

internal fun requestCompressedCallback(request: Request, originalBytes: Long, compressedBytes: Long) {
    logger.i("Request body compressed", "url" to request.url, "from" to originalBytes, "to" to compressedBytes)
}

internal fun requestCompressionFailedCallback(
    request: Request,
    originalBytes: Long,
    compressedBytes: Long,
    throwable: Throwable,
) {
    // Failures are logged at info level too, with the error's toString() rather than its stack
    // trace.
    logger.i(
        "Request body compression failed",
        "url" to request.url,
        "from" to originalBytes,
        "to" to compressedBytes,
        "error" to throwable.toString(),
    )
}
