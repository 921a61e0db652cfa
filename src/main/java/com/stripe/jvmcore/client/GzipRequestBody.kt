/*
 * Gzip-compresses a delegate request body while OkHttp writes it, and reports the uncompressed and
 * compressed byte counts to an observer. Output flows from the delegate through a counting sink, a
 * GzipSink, a second counting sink and WrappedNetworkSink onto the network sink. Because of that
 * last layer, network failures arrive as WrappedNetworkException and can be told apart from
 * delegate or compression failures. Content type, duplex and one-shot flags come straight from the
 * delegate.
 */
package com.stripe.jvmcore.client

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Request wrapper that gzips the request.
 */
internal class GzipRequestBody(
    private val delegate: RequestBody,
    private val request: Request,
    private val requestCompressionObserver: RequestCompressionObserver,
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    // -1 means the compressed length isn't known in advance
    override fun contentLength(): Long = -1

    override fun writeTo(sink: BufferedSink) {
        val compressedCountingSink = CountingSink(WrappedNetworkSink(sink))
        val uncompressedCountingSink = CountingSink(GzipSink(compressedCountingSink))
        val throwable: Throwable = try {
            // Closing the buffered chain through use finishes the gzip stream, so the counts read
            // below are final; a close that reaches WrappedNetworkSink is ignored.
            uncompressedCountingSink.buffer().use { delegate.writeTo(it) }
            runObserverCallback {
                requestCompressionObserver.onRequestCompressed(
                    request = request,
                    uncompressedBodyBytesWritten = uncompressedCountingSink.byteCount,
                    compressedBodyBytesWritten = compressedCountingSink.byteCount,
                )
            }
            return
        } catch (networkException: WrappedNetworkException) {
            // Network failures rethrow the original exception and skip the failure callback.
            throw networkException.cause!!
        } catch (e: Throwable) {
            e
        }

        // Other failures, from the delegate or compression, are reported with the byte counts
        // reached so far, then rethrown.
        runObserverCallback {
            requestCompressionObserver.onRequestCompressionFailed(
                request = request,
                uncompressedBodyBytesWritten = uncompressedCountingSink.byteCount,
                compressedBodyBytesWritten = compressedCountingSink.byteCount,
                error = throwable,
            )
        }
        throw throwable
    }

    override fun isDuplex(): Boolean = delegate.isDuplex()

    override fun isOneShot(): Boolean = delegate.isOneShot()
}

/**
 * Observer exceptions are swallowed so an observer can never change the outcome of the write.
 */
internal fun runObserverCallback(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) { /* ignore */
    }
}
