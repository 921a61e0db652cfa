/*
 * Connects a card reader over an ExternalUsbChannel and handles its disconnects, building on
 * BbposAdapter for the shared reader plumbing. Discovery and auto reconnect throw
 * UNSUPPORTED_OPERATION, so the only way in is a direct connect. Connecting starts a connect
 * through the ConnectionManager, then requests reader info, re-requesting it while the reported
 * data lacks the two setting versions, then checks for tamper, builds the Reader and stores
 * Settings before completing. Disconnects arrive by two routes: the status listener's
 * externalChannelDisconnectFlow, collected in a job kept in readerDisconnectJob, and the base
 * class's unexpected-disconnect callback, which is extended for a low-battery power down.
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
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.MposScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.SingleUpdateScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain
import com.stripe.readerconnection.ConnectionManager
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.ExternalUsbChannel
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.adapter.connection.toLogString
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderDeviceInfoFactory
import com.stripe.stripeterminal.internal.common.log.MposReaderDebugLogManager
import com.stripe.stripeterminal.internal.common.log.MposReaderEventLogger
import com.stripe.stripeterminal.internal.common.makers.DeviceTypeMaker
import com.stripe.stripeterminal.internal.common.makers.KmpReaderMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderMaker
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.Settings
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Everything except the connection-specific parts is passed straight to BbposAdapter; only the
 * adapter's own logger is created here, from loggerFactory.
 */
internal class BbposExternalUsbChannelAdapter(
    updateClient: UpdateClient,
    private val sessionTokenRepository: SessionTokenRepository,
    private val scope: CoroutineScope,
    private val connectionManager: ConnectionManager,
    updateManager: UpdateManager,
    configListener: ReactiveConfigurationListener,
    private val readerStatusListener: ReactiveReaderStatusListener,
    updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller,
    private val statusManager: TerminalStatusManager,
    settingsRepository: SettingsRepository,
    private val featureFlagsRepository: FeatureFlagsRepository,
    readerUpdateController: ReaderUpdateController,
    deviceController: DeviceControllerWrapper,
    private val readerInfoController: ReaderInfoController,
    transactionRepository: TransactionRepository,
    connectAndUpdateStateMachine: ConnectAndUpdateStateMachine,
    paymentCollectionWrapper: PaymentCollectionCoordinatorWrapper,
    resourceRepository: ResourceRepository,
    deviceListener: TerminalSdkDeviceListenerWrapper,
    deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser,
    private val connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>,
    disconnectReasonRepository: DisconnectReasonRepository,
    readerInfoRepository: ReaderInfoRepository,
    singleUpdateHealthLogger: HealthLogger<UpdatesDomain, UpdatesDomain.Builder, SingleUpdateScope, SingleUpdateScope.Builder>,
    mposReaderEventLogger: MposReaderEventLogger,
    mposReaderDebugLogManager: MposReaderDebugLogManager,
    firmwareStackTraceObserver: FirmwareStackTraceObserver,
    firmwareStackTraceRepository: FirmwareStackTraceRepository,
    hardFaultMessageHandler: HardFaultMessageHandler,
    loggerFactory: LoggerFactory,
    structuredEventLogger: StructuredEventLogger,
    mposConnectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, MposScope, MposScope.Builder>,
    resetReasonRepository: ResetReasonRepository,
    resetReasonObserver: ResetReasonObserver,
    resetReasonHandler: ResetReasonHandler,
    readerDeviceInfoFactory: ReaderDeviceInfoFactory,
) : BbposAdapter(
    updateClient = updateClient,
    sessionTokenRepository = sessionTokenRepository,
    scope = scope,
    connectionManager = connectionManager,
    updateManager = updateManager,
    configListener = configListener,
    readerStatusListener = readerStatusListener,
    updateListener = updateListener,
    updateInstaller = updateInstaller,
    statusManager = statusManager,
    settingsRepository = settingsRepository,
    featureFlagsRepository = featureFlagsRepository,
    readerUpdateController = readerUpdateController,
    deviceController = deviceController,
    paymentCollectionWrapper = paymentCollectionWrapper,
    transactionRepository = transactionRepository,
    connectAndUpdateStateMachine = connectAndUpdateStateMachine,
    readerInfoController = readerInfoController,
    resourceRepository = resourceRepository,
    deviceListener = deviceListener,
    deviceListenerRegistry = deviceListenerRegistry,
    domesticDebitAidsParser = domesticDebitAidsParser,
    disconnectReasonRepository = disconnectReasonRepository,
    readerInfoRepository = readerInfoRepository,
    singleUpdateHealthLogger = singleUpdateHealthLogger,
    mposReaderEventLogger = mposReaderEventLogger,
    mposReaderDebugLogManager = mposReaderDebugLogManager,
    firmwareStackTraceObserver = firmwareStackTraceObserver,
    firmwareStackTraceRepository = firmwareStackTraceRepository,
    hardFaultMessageHandler = hardFaultMessageHandler,
    logger = loggerFactory.create<BbposExternalUsbChannelAdapter>(),
    loggerFactory = loggerFactory,
    structuredEventLogger = structuredEventLogger,
    mposConnectivityHealthLogger = mposConnectivityHealthLogger,
    resetReasonRepository = resetReasonRepository,
    resetReasonObserver = resetReasonObserver,
    resetReasonHandler = resetReasonHandler,
    deviceInfoFactory = readerDeviceInfoFactory,
) {
    // The base class's set is extended rather than replaced, so both USB disconnect codes join
    // whatever codes BbposAdapter already lists.
    override val expectedMposDisconnectErrorCodes =
        super.expectedMposDisconnectErrorCodes +
            setOf(TerminalErrorCode.USB_DISCONNECTED, TerminalErrorCode.USB_RECONNECT_STARTED)

    // Given a new collector job by registerReaderDisconnectHandler and null by dispose, both
    // through cancelAndSet.
    internal var readerDisconnectJob: Job? = null

    /** Listens for disconnects reported by the external usb channel. */
    override fun registerReaderDisconnectHandler() {
        // The base handlers are registered first; the external-channel collector is added on top
        // of them.
        super.registerReaderDisconnectHandler()
        cancelAndSet(
            ::readerDisconnectJob,
            scope.launch {
                // collect suspends for as long as the job runs, and every emitted reason is
                // handled in order by onExternalDisconnectReason.
                readerStatusListener.externalChannelDisconnectFlow.collect { reason ->
                    onExternalDisconnectReason(reason)
                }
            },
        )
    }

    override fun makeHardwareReader(reader: Reader) = ReaderMaker.fromExternalUsbConnectionOrNull(reader)

    // A new operation is made per connect, so readerInfoRetryCount starts again at zero for each
    // attempt.
    override fun makeConnectReaderOperation(reader: Reader): ConnectReaderOperation {
        return ConnectExternalChannelReaderOperation(reader)
    }

    override fun makeDiscoverReadersOperation(
        config: DiscoveryConfiguration,
        listener: DiscoveryListener,
    ): DiscoverReadersOperation {
        // Throws at once instead of returning an operation, so no discovery work is started for
        // this connection type.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Discovery is not for external usb channel. Please create the external usb channel to connect.",
        )
    }

    // Reconnects are refused the same way, so a dropped external channel surfaces only as a
    // disconnect.
    override fun makeReconnectReaderOperation(reader: Reader): ReconnectReaderOperation {
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Auto reconnect is not supported in external usb channel.",
        )
    }

    // An inner class, so it uses the adapter's connectionManager, logger, readerInfoController and
    // sessionTokenRepository; the connect finishes when onReportReaderInfo calls set or when
    // onFailure is called.
    private inner class ConnectExternalChannelReaderOperation(private val reader: Reader) :
        ConnectReaderOperation() {
        /**
         * Counts re-requests of reader info; at most three are made, so up to four reports are
         * handled per connect.
         */
        private var readerInfoRetryCount = 0

        /**
         * This parameter is the hardware reader and shadows the operation's reader property, which
         * is still used later for its connection.
         */
        override fun onConnectDevice(reader: com.stripe.core.hardware.Reader) {
            if (reader !is com.stripe.core.hardware.Reader.ExternalChannelReader) {
                // The failure is reported and reader info is never requested for any other reader
                // type.
                onFailure(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Unexpected reader type: ${reader::class.simpleName}",
                    ),
                )
                return
            }
            // Reader info is requested only after the device connects, and update runs after each
            // step.
            connectionManager.startReaderInfo()
            update()
        }

        override fun onReportReaderInfo(info: ReaderInfo) {
            // rawReaderData can be null, which counts as truncated info.
            val readerDataMap: Map<String, String>? = info.rawReaderData
            // Both setting versions must be present and non-empty; for example a map whose
            // deviceSettingVersion is "" is treated as truncated even if every other key is
            // filled.
            val hasValidDeviceInfo =
                readerDataMap != null &&
                    !readerDataMap["deviceSettingVersion"].isNullOrEmpty() &&
                    !readerDataMap["terminalSettingVersion"].isNullOrEmpty()

            when {
                // With the count at 0, 1 or 2 a truncated report asks again; the fourth truncated
                // report, seen with the count at 3, falls through and is used as is.
                hasValidDeviceInfo.not() && readerInfoRetryCount < 3 -> {
                    logger.i(
                        "Got a truncated version of device info, trying again.",
                        "readerInfoRetryCount" to readerInfoRetryCount,
                        "ReaderInfo.rawData" to readerDataMap.toString(),
                    )

                    // Returns after re-requesting, so this report is dropped and the next
                    // onReportReaderInfo call is evaluated instead.
                    readerInfoController.requestReaderInfo()
                    readerInfoRetryCount++
                    return
                }
            }

            // This check runs once three re-requests have been made, whether or not the final
            // report was complete.
            if (readerInfoRetryCount >= 3) {
                logger.i(
                    "Reader info retry exceeded. Proceeding with truncated reader info.",
                    "readerInfoRetryCount" to readerInfoRetryCount,
                    "ReaderInfo.rawData" to readerDataMap.toString(),
                )
            }

            // The tamper check can throw; the failure ends the connect before any Reader is built
            // or settings are stored.
            try {
                detectAndReportReaderTamper(info)
            } catch (e: TerminalException) {
                onFailure(e)
                return
            }

            // The device type comes from the serial, an empty string when the serial is null, and
            // the connection is taken from the Reader passed to connect.
            val constructedReader =
                KmpReaderMaker.withReaderInfo(
                    info,
                    DeviceTypeMaker.fromSerial(info.serial.orEmpty()),
                    reader.connection,
                )
            // A null battery level is logged as "unavailable" instead of failing.
            logger.i(
                null,
                "reader_software_version" to constructedReader.softwareVersion,
                "reader_battery_level" to (constructedReader.batteryLevel?.toString() ?: "unavailable"),
            )

            // The EMV transaction type is picked from the device type of the Reader just built.
            setSettings(
                Settings(
                    emvTransactionTypeForDeviceType(constructedReader.deviceType),
                    false,
                ),
            )

            // The connection manager's operation ends and update runs before set hands the Reader
            // back as the result.
            connectionManager.endOperation()
            update()

            set(constructedReader)
        }

        /**
         * Starts the connect and installs the token listener, then returns the value later
         * supplied to set, or fails through onFailure.
         */
        override fun execute(): Reader {
            connectionManager.startConnect(requireHardwareReader(reader))
            update()
            // Installed after startConnect and update, so later session token changes call update
            // for this operation.
            sessionTokenRepository.setSessionTokenListener(connectExternalChannelTokenChangeListener())
            return get()
        }

        private fun connectExternalChannelTokenChangeListener() =
            SessionTokenRepository.TokenChangeListener {
                update()
            }
    }

    // The base cleanup runs first, then the external-channel collector is cancelled and cleared.
    override fun dispose() {
        super.dispose()
        cancelAndSet(::readerDisconnectJob, null)
    }

    override fun onUnexpectedDisconnect(disconnectCause: DisconnectCause) {
        // Reasons are computed before the base handler runs, so both the log and the status report
        // below use them.
        val disconnectReasons = disconnectCause.toDisconnectReasons()
        // The base handling runs for every cause; only a low-battery power down adds the steps
        // below.
        super.onUnexpectedDisconnect(disconnectCause)

        // a low battery power down is reported as a failure and a disconnect
        if (disconnectCause == DisconnectCause.POWER_DOWN_DUE_TO_BATTERY_LOW) {
            val exception =
                TerminalException(
                    TerminalErrorCode.READER_BATTERY_CRITICALLY_LOW,
                    "Reader battery is critically low.",
                )
            // The pending operation fails with READER_BATTERY_CRITICALLY_LOW, then the counter and
            // the disconnect report record the same event.
            onFailure(exception)
            connectivityHealthLogger.incrementCounter(
                dimensions =
                    mapOf(
                        "disconnect_reason" to disconnectReasons.external.toLogString(),
                        "reason" to exception.errorCode.toLogString(),
                    ),
            ) { scope = UsbScope(_op = UsbScope.Operation.onUnexpectedDisconnect) }

            // Both external and internal reasons are reported, unlike the external-channel path,
            // which reports UNKNOWN.
            statusManager.reportReaderDisconnected(
                disconnectReasons.external,
                disconnectReasons.internal,
            )
        }
    }

    // Called for each reason from the external-channel flow; fails the pending operation with
    // USB_DISCONNECTED and logs the reason.
    internal fun onExternalDisconnectReason(reason: ExternalUsbChannel.DisconnectReason) {
        val exception =
            TerminalException(
                TerminalErrorCode.USB_DISCONNECTED,
                "USB unexpectedly disconnected during operation, reason: $reason",
            )
        onFailure(exception)
        // The counter is tagged with the channel's own reason and the USB_DISCONNECTED code under
        // the onExternalDisconnectReason operation.
        connectivityHealthLogger.incrementCounter(
            dimensions =
                mapOf(
                    "disconnect_reason" to reason.toString(),
                    "reason" to exception.errorCode.toLogString(),
                ),
        ) { scope = UsbScope(_op = UsbScope.Operation.onExternalDisconnectReason) }

        (statusManager.activeReader?.connection as? ExternalUsbChannel)?.listener?.onDisconnected(
            reason,
        )
        // Reported after the channel's listener is notified, which happens only when the active
        // reader's connection is an ExternalUsbChannel; the internal reason is always null here.
        statusManager.reportReaderDisconnected(DisconnectReason.UNKNOWN, null)
    }
}
