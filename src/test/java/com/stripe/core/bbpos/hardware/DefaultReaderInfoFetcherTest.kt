/*
 * Drives DefaultReaderInfoFetcher with a real ReaderInfoController and
 * ReactiveReaderStatusListener. Setting connectedReader decides whether a request is answered with
 * info or with an error. The test follows the readerInfo cache through a fetch, a buzzer-volume
 * edit, a failed single fetch and retried refreshes, and checks which attempts reach the health
 * logger.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.hardware.reactive.ReaderInfoHealthLogger
import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.loggingmodels.Outcome
import com.stripe.time.Clock
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultReaderInfoFetcherTest {
    // As the program runs it: on Dispatchers.Default, the reader answering after its request returns.
    @Test
    fun fetchesCachesRetriesAndClearsTheReaderInfo() = runBlocking(Dispatchers.Default) {
        val outcomes = mutableListOf<Outcome?>()
        // outcomes keeps only the outcome argument of each health log.
        val healthLogger = ReaderInfoHealthLogger(HealthLoggerBuilder(Clock.System) { _, outcome, _ -> outcomes += outcome })
        val listener = ReactiveReaderStatusListener(this, LoggerFactory())
        val controller = ReaderInfoController(listener)
        val fetcher = DefaultReaderInfoFetcher(controller, listener, healthLogger)

        controller.connectedReader = ReaderInfo("CHB2", buzzerVolume = 1)
        assertEquals("CHB2", fetcher.fetchReaderInfo().getOrThrow().serial)
        // Only the buzzer volume changes; the cached serial stays CHB2.
        fetcher.updateCachedBuzzerVolume(3)
        assertEquals(ReaderInfo("CHB2", buzzerVolume = 3), fetcher.readerInfo.value)

        // A reader error leaves the cache; the last failed attempt of a refresh clears it.
        controller.connectedReader = null
        assertTrue(fetcher.fetchReaderInfo().exceptionOrNull() is ReaderException)
        assertEquals(3, fetcher.readerInfo.value?.buzzerVolume)
        val start = TimeSource.Monotonic.markNow()
        assertTrue(fetcher.awaitRefreshWithRetryClearsCacheOnFailure(3).exceptionOrNull() is ReaderException)
        assertTrue(start.elapsedNow() >= 1000.milliseconds) // 500 ms before each attempt after the first
        assertNull(fetcher.readerInfo.value)
        controller.connectedReader = ReaderInfo("CHB2")
        assertEquals("CHB2", fetcher.awaitRefreshWithRetryClearsCacheOnFailure(3).getOrThrow().serial)
        // The single fetches added nothing. Each of the three failed refresh attempts logged
        // GenericError, and the refresh whose first attempt succeeded logged one Ok.
        assertEquals(listOf(Outcome.GenericError, Outcome.GenericError, Outcome.GenericError, Outcome.Ok), outcomes)

        // A reader that never answers times out.
        val unanswered = DefaultReaderInfoFetcher(ReaderInfoController(ReactiveReaderStatusListener(this, LoggerFactory())), listener, healthLogger)
        assertTrue(unanswered.fetchReaderInfo().exceptionOrNull() is TimeoutException)
    }
}
