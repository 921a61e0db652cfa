/*
 * Awaits the first value of a flow while running a block that should trigger it. A child coroutine
 * collects the flow, yield gives it a chance to subscribe, then the block runs. Both outcomes come
 * back as a Result, and a block failure cancels the collector.
 */
package com.stripe.hardware.reactive

import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun <T> Flow<T>.awaitFirstWithBlockAndTimeout(
    timeout: Duration,
    block: () -> Unit,
) = coroutineScope {
    val resultDeferred = CompletableDeferred<Result<T>>()
    val getResultJob = launch {
        val result = withTimeoutOrNull(timeout) {
            runCatching { first() }
        } ?: Result.failure(TimeoutException("Timed out after ${timeout.inWholeSeconds} seconds"))
        resultDeferred.complete(result)
    }

    // yield to ensure that the flow is collected before any
    // items are emitted
    yield()

    try {
        block()
    } catch (e: Throwable) {
        // Without cancelling, coroutineScope would keep waiting for the collector before
        // returning.
        getResultJob.cancel()
        return@coroutineScope Result.failure(e)
    }

    return@coroutineScope resultDeferred.await()
}

internal suspend fun <T> Flow<T>.awaitFirstWithBlock(block: suspend () -> Unit) =
    coroutineScope {
        val resultDeferred = CompletableDeferred<Result<T>>()
        val getResultJob = launch {
            // No timeout here; an empty flow makes first throw, captured as a failure.
            resultDeferred.complete(runCatching { first() })
        }

        // yield to ensure that the flow is collected before any
        // items are emitted
        yield()

        try {
            block()
        } catch (e: Throwable) {
            getResultJob.cancel()
            return@coroutineScope Result.failure(e)
        }

        return@coroutineScope resultDeferred.await()
    }
