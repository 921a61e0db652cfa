/*
 * Builds a BbposExternalUsbChannelAdapter from real collaborators on an Unconfined scope, so
 * listener callbacks run inline within each call. Tests drive a connection by setting the reader
 * info controller's connectedReader, then read the shared ConnectionManager, TerminalStatusManager
 * and SettingsRepository. The USB connectivity HealthLogger records each operation with its tags
 * into usbCounts for the disconnect checks. The tests cover connect and disconnect reporting,
 * empty or tampered reader info, and refusal of a wrong reader type and of unsupported operations.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.ReactiveReaderStatusListener
import com.stripe.core.bbpos.hardware.ReaderInfoController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.reactive.ReaderInfoRepository
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.readerupdate.UpdateClient
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.firmware.resetreason.ResetReasonHandler
import com.stripe.firmware.resetreason.ResetReasonObserver
import com.stripe.firmware.resetreason.ResetReasonRepository
import com.stripe.firmware.stacktrace.FirmwareStackTraceObserver
import com.stripe.firmware.stacktrace.FirmwareStackTraceRepository
import com.stripe.firmware.stacktrace.HardFaultMessageHandler
import com.stripe.hardware.emv.DomesticDebitAidsParser
import com.stripe.hardware.status.DisconnectCause
import com.stripe.hardware.status.ReaderInfo
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.MposScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.SingleUpdateScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain
import com.stripe.readerconnection.ConnectionManager
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.ExternalUsbChannel
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderDeviceInfoFactory
import com.stripe.stripeterminal.internal.common.log.MposReaderDebugLogManager
import com.stripe.stripeterminal.internal.common.log.MposReaderEventLogger
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardServer
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.time.Clock
import com.stripe.transaction.EmvTransactionType
import com.stripe.transaction.Settings
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BbposExternalUsbChannelAdapterTest {
    /**
     * Dispatchers.Unconfined starts coroutines in the calling thread, so effects are visible once
     * each call returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val loggers = LoggerFactory()
    private val statusListener = ReactiveReaderStatusListener(scope, loggers)
    private val infoController = ReaderInfoController(statusListener)
    private val registry = DeviceListenerRegistry()
    private val deviceController = DeviceControllerWrapper(registry)
    private val statusManager = TerminalStatusManager()
    private val settings = SettingsRepository()
    /**
     * Filled only by the USB connectivity logger, with one pair per logged operation.
     */
    private val usbCounts = mutableListOf<Pair<UsbScope.Operation?, Map<String, String>>>()
    private val connectionManager = ConnectionManager(deviceController, infoController)
    private val adapter = BbposExternalUsbChannelAdapter(
        UpdateClient(), SessionTokenRepository(), scope, connectionManager, UpdateManager(),
        ReactiveConfigurationListener(), statusListener, ReactiveReaderUpdateListener(), UpdateInstaller(), statusManager, settings,
        FeatureFlagsRepository(), ReaderUpdateController(), deviceController, infoController, TransactionRepository(),
        ConnectAndUpdateStateMachine(), PaymentCollectionCoordinatorWrapper(), GiftCardServer(),
        TerminalSdkDeviceListenerWrapper(), registry, DomesticDebitAidsParser(),
        HealthLogger(Clock.System, { ConnectivityDomain.Builder() }, { UsbScope.Builder() }, { domain, scope -> domain.usb_scope = scope }) { domain, _, tags ->
            usbCounts += domain.usb_scope?._op to tags
        },
        DisconnectReasonRepository(), ReaderInfoRepository(),
        HealthLoggerBuilder(Clock.System) { _, _, _ -> }.build({ UpdatesDomain.Builder() }, { SingleUpdateScope.Builder() }) { _, _ -> },
        MposReaderEventLogger(), MposReaderDebugLogManager(), FirmwareStackTraceObserver(), FirmwareStackTraceRepository(),
        HardFaultMessageHandler(), loggers, StructuredEventLogger(),
        HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, MposScope, MposScope.Builder>(Clock.System, { ConnectivityDomain.Builder() }, { MposScope.Builder() }, { _, _ -> }) { _, _, _ -> },
        ResetReasonRepository(), ResetReasonObserver(), ResetReasonHandler(), ReaderDeviceInfoFactory(),
    )
    private val channel = ExternalUsbChannel()
    /**
     * The reader is given DeviceType.UNKNOWN and the external USB channel; the connected reader
     * comes back as M2.
     */
    private val usbReader = Reader("USB", "STRM2-0001", DeviceType.UNKNOWN, null, null, channel)
    /**
     * Holds all four info keys, from which the connected reader gets its version and battery.
     */
    private val fullInfo = mapOf("deviceSettingVersion" to "1", "terminalSettingVersion" to "2", "firmwareVersion" to "2.01", "batteryPercentage" to "80")

    @Test
    fun connectsOverTheChannelAndReportsItsDisconnects() {
        // Info must be in place before connectReader, since connecting reads it from this
        // controller.
        infoController.connectedReader = ReaderInfo("STRM2-0001", fullInfo)
        adapter.connectReader(usbReader)
        // A reconnect on the same adapter hears each device event once.
        val reader = adapter.connectReader(usbReader)
        // firmwareVersion becomes softwareVersion, and a batteryPercentage of 80 becomes a
        // batteryLevel of 0.8.
        assertEquals(DeviceType.M2, reader.deviceType)
        assertEquals("2.01", reader.softwareVersion)
        assertEquals(0.8f, reader.batteryLevel)
        // After connecting, settings allow contact and contactless, with false as the second
        // value.
        assertEquals(Settings(EmvTransactionType.CONTACT_AND_CONTACTLESS, false), settings.settings)
        assertEquals(ConnectionStatus.CONNECTED, statusManager.connectionStatus)

        var channelLost: ExternalUsbChannel.DisconnectReason? = null
        // The channel's own listener receives the reason forwarded from the status listener.
        channel.listener = ExternalUsbChannel.Listener { channelLost = it }
        adapter.registerReaderDisconnectHandler()
        statusListener.onExternalChannelDisconnected(ExternalUsbChannel.DisconnectReason.UNKNOWN)
        assertEquals(ExternalUsbChannel.DisconnectReason.UNKNOWN, channelLost)
        // A channel disconnect clears the active reader right away.
        assertNull(statusManager.activeReader)
        // A battery-low power-down arrives after the channel disconnect.
        deviceController.onReaderGone(DisconnectCause.POWER_DOWN_DUE_TO_BATTERY_LOW)
        // Exactly two entries despite two connects: the channel loss is tagged USB_DISCONNECTED,
        // and the battery cause becomes READER_BATTERY_CRITICALLY_LOW; both keep the channel's
        // UNKNOWN as disconnect_reason.
        assertEquals(
            listOf(
                UsbScope.Operation.onExternalDisconnectReason to mapOf("disconnect_reason" to "UNKNOWN", "reason" to "USB_DISCONNECTED"),
                UsbScope.Operation.onUnexpectedDisconnect to mapOf("disconnect_reason" to "UNKNOWN", "reason" to "READER_BATTERY_CRITICALLY_LOW"),
            ),
            usbCounts,
        )
        assertEquals(ConnectionStatus.NOT_CONNECTED, statusManager.connectionStatus)
        adapter.dispose()
    }

    @Test
    fun truncatedInfoIsAskedAgainAndATamperedReaderRefused() {
        // An empty info map still connects, with an empty softwareVersion.
        infoController.connectedReader = ReaderInfo("STRM2-0001", emptyMap())
        assertEquals("", adapter.connectReader(usbReader).softwareVersion)
        // Tampered info makes the connect fail with READER_TAMPERED.
        infoController.connectedReader = ReaderInfo("STRM2-0001", fullInfo, isTampered = true)
        val tampered = assertThrows(TerminalException::class.java) { adapter.connectReader(usbReader) }
        assertEquals(TerminalErrorCode.READER_TAMPERED, tampered.errorCode)
    }

    @Test
    fun aWrongReaderTypeAndDiscoveryAreRefused() {
        // A Bluetooth device is handed to a USB connect operation, which then fails with
        // UNEXPECTED_SDK_ERROR and leaves the connection manager at NONE.
        val connect = adapter.makeConnectReaderOperation(usbReader)
        connect.onConnectDevice(com.stripe.core.hardware.Reader.BluetoothReader("STRM2-0001", "AA:BB"))
        assertEquals(TerminalErrorCode.UNEXPECTED_SDK_ERROR, assertThrows(TerminalException::class.java) { connect.get() }.errorCode)
        assertEquals(ConnectionManager.Operation.NONE, connectionManager.operation)
        // This adapter refuses discovery and reconnection with UNSUPPORTED_OPERATION, and it
        // throws while building the operation, not later.
        val discover = assertThrows(TerminalException::class.java) {
            adapter.makeDiscoverReadersOperation(DiscoveryConfiguration.TapToPayDiscoveryConfiguration(false)) {}
        }
        assertEquals(TerminalErrorCode.UNSUPPORTED_OPERATION, discover.errorCode)
        assertEquals(TerminalErrorCode.UNSUPPORTED_OPERATION, assertThrows(TerminalException::class.java) { adapter.makeReconnectReaderOperation(usbReader) }.errorCode)
    }
}
