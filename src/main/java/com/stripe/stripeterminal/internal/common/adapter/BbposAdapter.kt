/*
 * Runs a BBPOS reader's connection by keeping the connect operation that a subclass makes in a
 * shared field while connectReader blocks on it. Device-controller events and reader-info
 * emissions are forwarded to that operation, and onFailure completes it with an error. After a
 * successful connect the adapter records the active reader in TerminalStatusManager. It then
 * derives the SDK's connection status from ConnectionManager, both then and after an unexpected
 * disconnect. Subclasses supply the operations and the hardware reader, and can react to
 * disconnects through registerReaderDisconnectHandler and onUnexpectedDisconnect.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.DeviceListener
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
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.MposScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.SingleUpdateScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain
import com.stripe.readerconnection.ConnectionManager
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderDeviceInfoFactory
import com.stripe.stripeterminal.internal.common.log.MposReaderDebugLogManager
import com.stripe.stripeterminal.internal.common.log.MposReaderEventLogger
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.transaction.EmvTransactionType
import com.stripe.transaction.Settings
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.TransactionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The adapter of a BBPOS reader: [connectReader] runs the connect operation that the subclass
 * makes, handing it the device controller's and the reader's events, and keeps the SDK's status.
 */
internal abstract class BbposAdapter(
    updateClient: UpdateClient,
    sessionTokenRepository: SessionTokenRepository,
    private val scope: CoroutineScope,
    private val connectionManager: ConnectionManager,
    updateManager: UpdateManager,
    configListener: ReactiveConfigurationListener,
    private val readerStatusListener: ReactiveReaderStatusListener,
    updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller,
    private val statusManager: TerminalStatusManager,
    private val settingsRepository: SettingsRepository,
    featureFlagsRepository: FeatureFlagsRepository,
    readerUpdateController: ReaderUpdateController,
    deviceController: DeviceControllerWrapper,
    paymentCollectionWrapper: PaymentCollectionCoordinatorWrapper,
    transactionRepository: TransactionRepository,
    connectAndUpdateStateMachine: ConnectAndUpdateStateMachine,
    readerInfoController: ReaderInfoController,
    resourceRepository: ResourceRepository,
    deviceListener: TerminalSdkDeviceListenerWrapper,
    private val deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser,
    disconnectReasonRepository: DisconnectReasonRepository,
    readerInfoRepository: ReaderInfoRepository,
    singleUpdateHealthLogger: HealthLogger<UpdatesDomain, UpdatesDomain.Builder, SingleUpdateScope, SingleUpdateScope.Builder>,
    mposReaderEventLogger: MposReaderEventLogger,
    mposReaderDebugLogManager: MposReaderDebugLogManager,
    firmwareStackTraceObserver: FirmwareStackTraceObserver,
    firmwareStackTraceRepository: FirmwareStackTraceRepository,
    hardFaultMessageHandler: HardFaultMessageHandler,
    protected val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    loggerFactory: LoggerFactory,
    structuredEventLogger: StructuredEventLogger,
    mposConnectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, MposScope, MposScope.Builder>,
    resetReasonRepository: ResetReasonRepository,
    resetReasonObserver: ResetReasonObserver,
    resetReasonHandler: ResetReasonHandler,
    deviceInfoFactory: ReaderDeviceInfoFactory,
) {
    /** Error codes that end an operation as an expected disconnect rather than a fault. */
    open val expectedMposDisconnectErrorCodes: Set<TerminalErrorCode> = emptySet()

    // Written by connectReader and read by the listener callbacks and the reader-info coroutine,
    // so it is volatile. It is null outside connectReader, and any events that arrive then are
    // dropped.
    @Volatile
    private var operation: ConnectReaderOperation? = null

    // A single listener instance, so that dispose can unregister the same object that
    // connectReader registered.
    private val deviceEvents = object : DeviceListener {
        override fun onDeviceConnected(reader: com.stripe.core.hardware.Reader) {
            // The safe call ignores a device-connected event when no connect operation is pending.
            operation?.onConnectDevice(reader)
        }

        override fun onDeviceDisconnected(cause: DisconnectCause) {
            // Every disconnect that the device controller reports is treated as unexpected here,
            // and subclasses can override how that is handled.
            onUnexpectedDisconnect(cause)
        }
    }

    /** Connects [reader] and waits until it is connected; throws the [TerminalException] that failed it. */
    fun connectReader(reader: Reader): Reader {
        val connect = makeConnectReaderOperation(reader)
        // Set before the listener is registered and before the collector starts, so the first
        // event already finds the operation.
        operation = connect
        // Nothing in connectReader unregisters the listener, so disconnects after a successful
        // connect still reach onUnexpectedDisconnect until dispose runs.
        deviceListenerRegistry.register(deviceEvents)
        registerReaderDisconnectHandler()
        // UNDISPATCHED starts collecting on the calling thread right away, up to the first
        // suspension, so the subscription exists before execute begins.
        val readerInfoJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            readerStatusListener.readerInfoFlow.collect { operation?.onReportReaderInfo(it) }
        }
        try {
            // execute blocks until the operation is set or failed; only on success is the reader
            // stored as active and the status recomputed.
            return connect.execute().also {
                statusManager.activeReader = it
                update()
            }
        } finally {
            // The finally block runs on success and on failure alike, so the collector stops and
            // later events go nowhere once the call returns or throws.
            readerInfoJob.cancel()
            operation = null
        }
    }

    /** Starts handling the reader going away; subclasses add their own handlers. */
    open fun registerReaderDisconnectHandler() {}

    // Null means this adapter cannot reach the reader; requireHardwareReader turns that into an
    // exception.
    abstract fun makeHardwareReader(reader: Reader): com.stripe.core.hardware.Reader?

    abstract fun makeConnectReaderOperation(reader: Reader): ConnectReaderOperation

    abstract fun makeDiscoverReadersOperation(config: DiscoveryConfiguration, listener: DiscoveryListener): DiscoverReadersOperation

    abstract fun makeReconnectReaderOperation(reader: Reader): ReconnectReaderOperation

    // The same deviceEvents object is unregistered here, so an override that skips super leaves
    // the listener registered.
    open fun dispose() {
        deviceListenerRegistry.unregister(deviceEvents)
    }

    /** The reader went away without being asked to. */
    open fun onUnexpectedDisconnect(disconnectCause: DisconnectCause) {
        logger.i("Reader disconnected unexpectedly", "cause" to disconnectCause)
        // The manager's reader and operation are cleared before update runs, so update then sees
        // no reader and sets NOT_CONNECTED. activeReader is left as it was.
        connectionManager.onDisconnected()
        update()
    }

    /** Fails the operation in progress with [e]. */
    protected fun onFailure(e: TerminalException) {
        // Used only for the log line. With the default empty set, every code is logged with
        // expected=false unless a subclass overrides the set.
        val expected = e.errorCode in expectedMposDisconnectErrorCodes
        logger.i("Operation failed", "code" to e.errorCode, "expected" to expected)
        // Completes the pending operation's future exceptionally, so the blocked execute in
        // connectReader throws e. With no operation pending, the failure is only logged.
        operation?.onFailure(e)
    }

    /** Brings the SDK's connection status up to the connection manager's. */
    protected fun update() {
        // Example: operation NONE with a reader gives CONNECTED, but operation CONNECT with a
        // reader gives NOT_CONNECTED. After startConnect the status therefore stays NOT_CONNECTED
        // until ConnectionManager.endOperation runs.
        statusManager.connectionStatus =
            if (connectionManager.operation == ConnectionManager.Operation.NONE && connectionManager.reader != null) {
                ConnectionStatus.CONNECTED
            } else {
                ConnectionStatus.NOT_CONNECTED
            }
    }

    // Replaces the settings in the shared repository that the other components read.
    protected fun setSettings(settings: Settings) {
        settingsRepository.settings = settings
    }

    /** Throws when the reader reports that it was tampered with: such a reader takes no payments. */
    protected fun detectAndReportReaderTamper(info: ReaderInfo) {
        // The serial is logged before the exception, so the tampered reader is still identified
        // when the connect fails with READER_TAMPERED.
        if (info.isTampered) {
            logger.i("Reader tampered", "serial" to info.serial)
            throw TerminalException(TerminalErrorCode.READER_TAMPERED, "The reader reports that it was tampered with.")
        }
    }

    /** Tap to Pay reads contactless cards only; the other readers also take inserted cards. */
    protected fun emvTransactionTypeForDeviceType(deviceType: DeviceType): EmvTransactionType =
        if (deviceType == DeviceType.TAP_TO_PAY) EmvTransactionType.CONTACTLESS_ONLY else EmvTransactionType.CONTACT_AND_CONTACTLESS

    // A reader that this adapter cannot reach becomes an UNEXPECTED_SDK_ERROR that names its
    // serial number, rather than a null.
    protected fun requireHardwareReader(reader: Reader): com.stripe.core.hardware.Reader =
        makeHardwareReader(reader)
            ?: throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "This adapter can't reach reader ${reader.serialNumber}")
}
