/*
 * Fetches reader info by merging the listener's info and exception flows, triggering a controller
 * request and taking the first event within a three-second timeout. Successful results are cached
 * in a state flow that callers observe. The retry method runs timed, health-logged fetches until
 * one succeeds, and clears the cache only when the final attempt fails.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.core.hardware.reactive.MutableReaderInfoFetcher
import com.stripe.core.hardware.reactive.ReaderInfoFetcher
import com.stripe.hardware.reactive.ReaderInfoHealthLogger
import com.stripe.hardware.reactive.awaitFirstWithBlockAndTimeout
import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlin.time.TimedValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update

class DefaultReaderInfoFetcher(
    private val readerInfoController: ReaderInfoController,
    private val readerStatusListener: ReactiveReaderStatusListener,
    private val readerInfoHealthLogger: ReaderInfoHealthLogger,
) : ReaderInfoFetcher, CacheClearingReaderInfoFetcher, MutableReaderInfoFetcher {
    companion object {
        private const val RETRY_DELAY_MS = 500L
        val FETCH_TIMEOUT = 3.seconds
    }

    // Implements the ReaderInfoFetcher.readerInfo property.
    private val _readerInfo = MutableStateFlow<ReaderInfo?>(null)
    override val readerInfo = _readerInfo.asStateFlow()

    override fun updateCachedBuzzerVolume(volume: Int) {
        // When nothing is cached, the value stays null rather than creating a partial entry.
        _readerInfo.update { it?.copy(buzzerVolume = volume) }
    }

    /**
     * Whichever flow emits first decides the outcome. A timeout or other await failure is returned
     * directly by the early return in onFailure, so getOrThrow never throws.
     */
    override suspend fun fetchReaderInfo(): Result<ReaderInfo> = merge(
        readerStatusListener.readerInfoFlow,
        readerStatusListener.readerExceptionFlow
    )
        .awaitFirstWithBlockAndTimeout(FETCH_TIMEOUT) {
            readerInfoController.requestReaderInfo()
        }
        .onFailure { return Result.failure(it) }
        .getOrThrow()
        .let {
            when (it) {
                is ReaderInfo -> {
                    // Only successes touch the cache; a ReaderException leaves any earlier value
                    // in place.
                    _readerInfo.value = it
                    Result.success(it)
                }
                is ReaderException -> Result.failure(it)
                else -> Result.failure(Exception("Should never happen"))
            }
        }

    /**
     * With retries = 1 or 0 the range below is empty, so exactly one attempt runs and its failure
     * clears the cache.
     */
    override suspend fun awaitRefreshWithRetryClearsCacheOnFailure(retries: Int): Result<ReaderInfo> {
        suspend fun fetchResult(index: Int): Result<ReaderInfo> =
            fetchReaderInfoLoggingHealth().onFailure {
                // Each failed attempt before the final one waits 500 ms. With retries = 3, indices 0
                // and 1 wait, and the final attempt's failure is returned at once.
                if (index < retries - 1) delay(RETRY_DELAY_MS)
            }

        return (0 until retries - 1)
            .firstNotNullOfOrNull {
                fetchResult(it).takeIf { result -> result.isSuccess }
            }
            // This will only execute if attempts failed, and provides the Result of the last attempt.
            ?: fetchResult(retries - 1).onFailure { _readerInfo.value = null }
    }

    private suspend fun fetchReaderInfoLoggingHealth(): Result<ReaderInfo> {
        // The mark is taken before the fetch, so the logged duration covers the request and any
        // timeout wait.
        val timeMark = TimeSource.Monotonic.markNow()
        return fetchReaderInfo().also {
            TimedValue(it, timeMark.elapsedNow())
                .also { readerInfoHealthLogger.onEvent(ReaderInfoHealthLogger.Event.RequestReaderInfo(it)) }
        }
    }
}
