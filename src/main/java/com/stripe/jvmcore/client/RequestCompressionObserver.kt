package com.stripe.jvmcore.client

import okhttp3.Request

/**
 * Told how the compression of each request body went.
 */
interface RequestCompressionObserver {
    fun onRequestCompressed(request: Request, uncompressedBodyBytesWritten: Long, compressedBodyBytesWritten: Long)

    fun onRequestCompressionFailed(
        request: Request,
        uncompressedBodyBytesWritten: Long,
        compressedBodyBytesWritten: Long,
        error: Throwable,
    )
}
