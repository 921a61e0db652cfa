/*
 * Sink adapter that rethrows any failure from the wrapped sink's write or flush as
 * WrappedNetworkException, letting GzipRequestBody separate network errors from its own.
 */
package com.stripe.jvmcore.client

import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * Wraps a sink so that its errors are rethrown as [WrappedNetworkException].
 */
internal class WrappedNetworkSink(private val delegate: Sink) : Sink {
    @Throws(WrappedNetworkException::class)
    override fun write(source: Buffer, byteCount: Long) {
        runWrapping {
            delegate.write(source, byteCount)
        }
    }

    @Throws(WrappedNetworkException::class)
    override fun flush() {
        runWrapping {
            delegate.flush()
        }
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    /**
     * Closing is ignored, so the wrapped sink is never closed through this adapter.
     */
    override fun close() {
        // no-op
    }

    /**
     * runCatching catches every Throwable, Errors included, so all of them are wrapped.
     */
    @Throws(WrappedNetworkException::class)
    private fun <T> runWrapping(block: () -> T): T {
        return runCatching(block).getOrElse {
            throw WrappedNetworkException(it)
        }
    }
}
