/*
 * Checks that TrafficTypeRequestCompressionObserver passes a compression failure to its reporter
 * with the byte counts and the error. The service and method come from the request's TrafficType
 * tag, or are null for both on an untagged request. A successful compression reaches no reporter,
 * and an exception thrown by the reporter does not escape.
 */
package com.stripe.jvmcore.logginginterceptors

import com.stripe.jvmcore.traffictype.TrafficType
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class TrafficTypeRequestCompressionObserverTest {
    @Test
    fun reportsFailuresWithTheRequestsTrafficType() {
        val reports = mutableListOf<List<Any?>>()
        val reporter = object : RequestCompressionFailureReporter {
            override fun reportFailure(service: String?, method: String?, originalBytes: Long, compressedBytes: Long, throwable: Throwable) {
                reports += listOf(service, method, originalBytes, compressedBytes, throwable.message)
                throw IllegalStateException("a reporter's failure is swallowed")
            }
        }
        // The tag is stored under the TrafficType class, which is where the observer finds it.
        val tagged = Request.Builder().url("https://logs.example/").tag(TrafficType::class.java, TrafficType("clientlogger", "reportTrace")).build()
        val observer = TrafficTypeRequestCompressionObserver(logSuccess = true, failureReporter = reporter)

        observer.onRequestCompressed(tagged, 900, 40)
        observer.onRequestCompressionFailed(tagged, 7, 0, IllegalStateException("body failed"))
        TrafficTypeRequestCompressionObserver(false, reporter)
            .onRequestCompressionFailed(Request.Builder().url("https://logs.example/").build(), 1, 2, IllegalStateException("x"))

        assertEquals(
            listOf(listOf("clientlogger", "reportTrace", 7L, 0L, "body failed"), listOf(null, null, 1L, 2L, "x")),
            reports,
        )
    }
}
