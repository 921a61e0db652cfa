/*
 * Checks two flow helpers. awaitFirstWithBlockAndTimeout runs a block and returns the flow's first
 * value, the block's exception or a TimeoutException. awaitFirstWithBlock does the same with no
 * time limit and gives NoSuchElementException when the flow ends empty.
 */
package com.stripe.hardware.reactive

import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: coroutines' stack-trace recovery loads android.os.Build, which a plain JVM can't.
@RunWith(RobolectricTestRunner::class)
class CoroutineHelperTest {
    @Test
    fun givesTheFirstValueTheBlocksFailureOrATimeout() = runTest(StandardTestDispatcher(TestCoroutineScheduler())) {
        val flow = MutableSharedFlow<Int>()
        // The launched emit is queued on the standard dispatcher and runs only after the helper is
        // waiting.
        assertEquals(7, flow.awaitFirstWithBlockAndTimeout(1500.milliseconds) { launch { flow.emit(7) } }.getOrThrow())
        assertTrue(flow.awaitFirstWithBlockAndTimeout(1500.milliseconds) { error("no reader") }.exceptionOrNull() is IllegalStateException)
        val timeout = flow.awaitFirstWithBlockAndTimeout(1500.milliseconds) {}.exceptionOrNull()
        assertTrue(timeout is TimeoutException)
        // The message shows whole seconds, so 1,500 ms reads as 1.
        assertEquals("Timed out after 1 seconds", timeout?.message)
        // Virtual time moved by exactly the timeout; runTest skipped the real wait.
        assertEquals(1500L, currentTime)

        // MutableSharedFlow drops a value emitted with no subscriber, so getting 9 shows the
        // helper is collecting before the block emits.
        assertEquals(9, flow.awaitFirstWithBlock { flow.emit(9) }.getOrThrow())
        assertTrue(emptyFlow<Int>().awaitFirstWithBlock {}.exceptionOrNull() is NoSuchElementException)
    }
}
