/*
 * Checks the lines BbposDebugLogHandler writes under its own tag, read back from Robolectric's
 * ShadowLog. A card selection response becomes one debug line of type=message, null becomes a
 * warning, and any other map becomes a debug line listing its entries.
 */
package com.stripe.core.bbpos.hardware.debuglog

import android.util.Log
import com.stripe.logging.terminal.log.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BbposDebugLogHandlerTest {
    @Test
    fun routesDebugLogMaps() {
        var flagReads = 0
        var upload = false
        val handler = BbposDebugLogHandler(LoggerFactory()) { flagReads++; upload }
        handler.handle(mapOf("type" to "CARD_SELECTION_RESPONSE", "message" to "A0000000031010"))
        handler.handle(null)
        // The flag provider has not been read for the card selection response or for null.
        assertEquals(0, flagReads)
        handler.handle(mapOf("type" to "EMV", "code" to 5))
        upload = true
        // With upload on, the flag is still read once per map and the logged line stays the same.
        handler.handle(mapOf("type" to "EMV", "code" to 5))
        assertEquals(2, flagReads)
        assertEquals(
            listOf(
                Log.DEBUG to "BbposDebugLog CARD_SELECTION_RESPONSE=A0000000031010",
                Log.WARN to "BbposDebugLog: null",
                Log.DEBUG to "BbposDebugLog: type=EMV, code=5",
                Log.DEBUG to "BbposDebugLog: type=EMV, code=5",
            ),
            ShadowLog.getLogsForTag("BbposDebugLogHandler").map { it.type to it.msg },
        )
    }
}
