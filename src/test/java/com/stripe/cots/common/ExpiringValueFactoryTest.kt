/*
 * Checks values from ExpiringValueFactory with a 1,000 ms lifetime, against a clock the test sets
 * by hand and a test scheduler that drives the scope.
 */
package com.stripe.cots.common

import com.stripe.time.Clock
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.TestScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ExpiringValueFactoryTest {
    @Test
    fun valuesExpireAfterTheirTime() {
        var now = 0L
        val clock = object : Clock {
            override fun currentTimeMillis() = now
            override fun elapsedTimeMillis() = now
        }
        val scope = TestScope(StandardTestDispatcher(TestCoroutineScheduler()))
        val value = ExpiringValueFactory(scope, clock).create<String>(1_000)
        value.set("qr")
        now = 999
        assertEquals("qr", value.get())
        // Exactly 1,000 ms after the set, the value is already gone, so the bound is inclusive.
        now = 1_000
        assertNull(value.get())
        value.set("again")
        assertEquals("again", value.get())
        // The scheduled expiry runs on the scope. At clock 1,500, only 500 ms after the second
        // set, get is null, so the scheduled clearing removed the value, not the clock check.
        scope.testScheduler.advanceTimeBy(1_001)
        now = 1_500
        assertNull(value.get())
    }
}
