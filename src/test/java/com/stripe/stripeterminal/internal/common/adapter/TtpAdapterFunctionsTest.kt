/*
 * Exercises the Ttp adapter and client against a simulated service under Robolectric. The first
 * test binds the client straight to a SimulatedTtpService instance. It then drives the client
 * through discovery, activation, collection, PIN, surcharge, update, cancel and disconnect calls.
 * It also checks how the adapter's QR download reports a success, a refused confirmation and a
 * failed download. The second test builds a real client whose pre-flight checks fail on the test
 * device, and the third checks that awaiting the started state blocks until an activity starts.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import com.stripe.cots.aidlservice.TtpDeviceCompatibilityError
import com.stripe.cots.aidlservice.simulated.SimulatedTtpService
import com.stripe.cots.common.DefaultTtpClient
import com.stripe.cots.common.SimulatedTtpClient
import com.stripe.cots.common.TtpCollectionParameters
import com.stripe.cots.common.TtpConnectionManager
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.core.device.BuildValues
import com.stripe.currency.Amount
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.stripeterminal.external.models.QrCodeDisplayData
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import com.stripe.terminal.api.ActivateReaderResponse
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.transaction.ChargeAttempt
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtpAdapterFunctionsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Dispatchers.Unconfined starts the client's coroutine work on the calling thread instead of a
     * pool, which keeps the test's steps in the order written.
     */
    private val client = SimulatedTtpClient(context, Dispatchers.Unconfined, LoggerFactory(), ErrorReporter())
    /**
     * The adapter uses a fixed en-US locale, so no result depends on the machine's locale.
     */
    private val adapter = TtpAdapter(
        ApplicationInformationProvider(context), client,
        LocaleConfigRepository(LocaleConfig.HardcodedLocale.Builder("en-US").build()),
    )

    @Test
    fun adapterFunctionsMakeTheTapToPayRequests() = runBlocking {
        // Makes bindService call onServiceConnected at once, so the client is connected before its
        // first request.
        shadowOf(context).setBindServiceCallsOnServiceConnectedDirectly(true)
        // Routes binding for the simulated service's component to the binder that its real onBind
        // returns, so the client's requests reach that service's code.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, SimulatedTtpService::class.java),
            Robolectric.setupService(SimulatedTtpService::class.java).onBind(Intent()),
        )
        // Discovery reports the simulated reader, and the later activation and update return the
        // same serial number.
        assertEquals("SIMULATED-TTP", client.discoverReadersAidlResponse().reader?.serial_number)
        // Null tokens are sent as empty strings, which the service refuses.
        val refused = runCatching { client.activateReaderAidl(ActivateReaderResponse(accountId = "acct_1"), adapter, "US") }
        // An activation response that carries only an account id fails with IllegalStateException
        // instead of returning a reader.
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
        // With the first constructor argument set, the same activation succeeds.
        val activated = client.activateReaderAidl(ActivateReaderResponse("sst", null, null, "acct_1"), adapter, "US")
        assertEquals("SIMULATED-TTP", activated.reader?.serial_number)

        // The cached payment supplies the amount and currency that the collection, PIN and
        // surcharge calls below read.
        val payment = TtpAdapter.CachedPayment(Amount(1500, "usd"))
        assertEquals(1500L, client.collectPaymentMethodAidlResponse(TtpCollectionParameters(payment.amount)).amount?.value)
        assertEquals("usd", client.collectPinAidlResponse(payment).amount?.currency)
        // The surcharge of 45 is added to the payment's 1500, so the consent total is 1545.
        assertEquals(1545L, client.displaySurchargeConsentAidlResponse(payment, Amount(45, "usd"), "3% fee").total?.value)
        assertEquals("SIMULATED-TTP", client.updateReaderAidl().reader?.serial_number)
        // These calls return nothing to check; the test only needs each one to complete without
        // throwing.
        client.onChargeAttemptChangedAidl(ChargeAttempt.CompletedAttempt.SuccessfulCollectedData)
        client.onCollectPaymentMethodApiErrorAidl()
        client.cancelCollectPaymentMethodAidl()
        client.cancelSurchargeConsentAidl()
        val qr = QrCodeDisplayData(PaymentMethodType.WECHAT_PAY, "https://pay.example/qr.png")
        var failure: TerminalException? = null
        // While the reader is connected, a successful download leaves the failure callback
        // uncalled.
        adapter.downloadQrCodeAndHandle({ Result.success("png".encodeUtf8()) }, qr) { failure = it }
        assertNull(failure)
        client.disconnectReaderAidl()
        client.reconnectReaderDisconnect()

        // With the reader disconnected, the service refuses the confirmation; a failed download is an SDK error.
        adapter.downloadQrCodeAndHandle({ Result.success("png".encodeUtf8()) }, qr) { failure = it }
        // failure holds the value from the latest callback, because each call overwrites it.
        assertEquals(TerminalErrorCode.UNEXPECTED_SDK_ERROR, failure?.errorCode)
        val lost = IOException("404")
        adapter.downloadQrCodeAndHandle({ Result.failure(lost) }, qr) { failure = it }
        // A failed download is reported with a fixed prefix followed by the underlying exception's
        // message. The original exception is kept as the cause, and it is the same instance rather
        // than a copy.
        assertEquals("Failed to download QR image: 404", failure?.message)
        assertSame(lost, failure?.cause)
    }

    @Test
    fun anIncompatibleDeviceFindsNoReader() = runBlocking {
        // The pre-flight checks run against the Robolectric device, which fails the NFC check.
        val checks = PreFlightChecks(context, DefaultStrongBoxEnforcement(BuildValues()))
        val manager = TtpConnectionManager(context, Dispatchers.Unconfined, LoggerFactory(), "test", false, ErrorReporter())
        // Because the device is incompatible, discovery returns an error instead of a reader.
        val response = DefaultTtpClient(manager, checks).discoverReadersAidlResponse()
        assertNull(response.reader)
        assertEquals(TtpDeviceCompatibilityError.NFC_UNAVAILABLE, response.error?.compatibility_error)
    }

    @Test
    fun awaitStartedStateWaitsForTheAppToStart() = runBlocking {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanviro.cashier.androidx-startup")
        // GlobalScope.async runs the wait on another dispatcher, which leaves runBlocking's thread
        // free to idle the main looper.
        val started = GlobalScope.async { adapter.awaitStartedState() }
        shadowOf(context.mainLooper).idle()
        // No activity has started yet, so idling the looper does not complete the wait.
        assertFalse(started.isCompleted)
        // Setting up an activity moves it through start, and the next idle delivers that lifecycle
        // change to the waiting coroutine.
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(context.mainLooper).idle()
        // The five-second timeout makes a wait that never completes fail the test instead of
        // hanging it.
        assertTrue(withTimeout(5_000) { started.await() }.isAtLeast(Lifecycle.State.STARTED))
    }
}
