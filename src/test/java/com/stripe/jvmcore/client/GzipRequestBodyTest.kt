/*
 * Checks GzipRequestBody, which writes another body gzipped into the sink and tells a
 * RequestCompressionObserver the uncompressed and compressed byte counts. A failure in the wrapped
 * body is reported with the counts reached so far and rethrown as the same object, even when the
 * observer itself throws. A failure of the network sink is passed on without a report, and
 * WrappedNetworkSink keeps it as the cause of its own exception.
 */
package com.stripe.jvmcore.client

import java.io.IOException
import kotlin.random.Random
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.GzipSource
import okio.blackholeSink
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class GzipRequestBodyTest {
    private val request = Request.Builder().url("https://logs.example/").build()
    private val calls = mutableListOf<List<Any>>()
    private val observer = object : RequestCompressionObserver {
        override fun onRequestCompressed(request: Request, uncompressedBodyBytesWritten: Long, compressedBodyBytesWritten: Long) {
            calls += listOf(uncompressedBodyBytesWritten, compressedBodyBytesWritten)
        }

        override fun onRequestCompressionFailed(request: Request, uncompressedBodyBytesWritten: Long, compressedBodyBytesWritten: Long, error: Throwable) {
            calls += listOf(uncompressedBodyBytesWritten, compressedBodyBytesWritten, error)
            // This throw lets the tests show that an observer failure neither replaces the
            // original error nor escapes writeTo.
            throw IllegalStateException("an observer's failure is swallowed")
        }
    }

    @Test
    fun compressesTheBodyAndReportsTheByteCounts() {
        // "log line " is 9 bytes, so 100 copies give the 900 uncompressed bytes expected below.
        val body = GzipRequestBody("log line ".repeat(100).toRequestBody(), request, observer)
        val sink = Buffer()
        body.writeTo(sink)
        val compressed = sink.size
        assertEquals("log line ".repeat(100), GzipSource(sink).buffer().readUtf8())
        assertEquals(listOf(listOf(900L, compressed)), calls)
        // -1 is OkHttp's unknown length; the compressed size exists only after writing.
        assertEquals(-1L, body.contentLength())
    }

    @Test
    fun bodyFailuresAreReportedAndNetworkFailuresPassedOn() {
        val failure = IllegalStateException("body failed")
        val failingBody = object : RequestBody() {
            override fun contentType() = null
            override fun writeTo(sink: BufferedSink) {
                sink.writeUtf8("partial")
                throw failure
            }
        }
        assertSame(failure, runCatching { GzipRequestBody(failingBody, request, observer).writeTo(blackholeSink().buffer()) }.exceptionOrNull())
        // 7 is the length of "partial"; 27 is the compressed count GzipRequestBody reported at the
        // failure.
        assertEquals(listOf(7L, 27L, failure), calls.single())

        val networkFailure = IOException("connection reset")
        val network = object : ForwardingSink(blackholeSink()) {
            override fun write(source: Buffer, byteCount: Long) = throw networkFailure
            override fun flush() = throw networkFailure
        }
        // Random bytes barely compress, so 20,000 of them produce enough output to reach the
        // failing sink during writeTo.
        val body = GzipRequestBody(Random(1).nextBytes(20_000).toRequestBody(), request, observer)
        assertSame(networkFailure, runCatching { body.writeTo(network.buffer()) }.exceptionOrNull())
        // There is still one call, because the network failure was not reported.
        assertEquals(1, calls.size)
        assertSame(networkFailure, runCatching { WrappedNetworkSink(network).flush() }.exceptionOrNull()!!.cause)
    }
}
