package com.stripe.jvmcore.logginginterceptors

import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Request

private val logger = Logger.getLogger(TrafficTypeRequestCompressionObserver::class.java.name)

internal fun requestCompressedCallback(request: Request, originalBytes: Long, compressedBytes: Long) {
    logger.info("Compressed ${request.url} body from $originalBytes to $compressedBytes bytes")
}

internal fun requestCompressionFailedCallback(
    request: Request,
    originalBytes: Long,
    compressedBytes: Long,
    throwable: Throwable,
) {
    logger.log(Level.WARNING, "Compressing ${request.url} failed after $originalBytes to $compressedBytes bytes", throwable)
}

/** An observer's failure never changes the request's outcome. */
internal fun runObserverCallback(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) { /* ignore */
    }
}
