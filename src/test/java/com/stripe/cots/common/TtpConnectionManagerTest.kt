/*
 * Tests TtpConnectionManager against a real TtpService in the same process. Robolectric hands the
 * service's binder to bindService, and makeRequest binds, sends the request and decodes the reply
 * with the adapter given. An error from the service surfaces as IllegalStateException, and
 * disconnect unbinds one connection. A component that cannot be bound makes makeRequest throw
 * AidlRpcException.
 */
package com.stripe.cots.common

import android.content.ComponentName
import android.content.Intent
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.cots.aidlservice.TtpAmount
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpEmpty
import com.stripe.cots.aidlservice.TtpService
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtpConnectionManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = ComponentName(context, TtpService::class.java)
    private val manager = TtpConnectionManager(context, Dispatchers.Unconfined, LoggerFactory(), "test", false, ErrorReporter())

    @Test
    fun makeRequestBindsTheServiceSendsAndDecodes() = runBlocking {
        // onServiceConnected then runs inside bindService itself, so the connection exists before
        // makeRequest needs it, without running the main looper.
        shadowOf(context).setBindServiceCallsOnServiceConnectedDirectly(true)
        shadowOf(context).setComponentNameAndServiceForBindService(component, Robolectric.setupService(TtpService::class.java).onBind(Intent()))

        val discovered = manager.makeRequest(TtpServiceRequestName.DISCOVER_READER, TtpEmpty(), TtpDiscoverReaderResponse.ADAPTER)
        assertEquals("TTP-robolectric", discovered.reader?.serial_number)
        // assertThrows takes a plain lambda, so the suspend call is wrapped in its own
        // runBlocking. Collecting a PIN with no reader activated is refused.
        val refused = assertThrows(IllegalStateException::class.java) {
            runBlocking { manager.makeRequest(TtpServiceRequestName.COLLECT_PIN, TtpAmount(100, "usd"), TtpCollectPinResponse.ADAPTER) }
        }
        // The service's error code and message arrive formatted into the exception text.
        assertEquals("App Error: 1 'No reader is activated'", refused.message)
        manager.disconnect()
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
    }

    @Test
    fun aServiceThatCannotBeBoundIsAnRpcError() {
        // The shadow context now refuses to bind this component.
        shadowOf(context).declareComponentUnbindable(component)
        assertThrows(AidlRpcException::class.java) {
            runBlocking { manager.makeRequest(TtpServiceRequestName.DISCOVER_READER, TtpEmpty(), TtpDiscoverReaderResponse.ADAPTER) }
        }
    }
}
