/*
 * Relays the reader's callbacks as hot flows. Each on-method logs the event and launches a
 * coroutine in scope that emits it, so the caller never suspends. The flows keep no replay: a
 * collector sees only events emitted after it subscribed, and an event with no collector is
 * dropped.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.models.ExternalUsbChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Turns what the BBPOS reader reports into flows: each reader info, each reader error and each loss
 * of the app's external channel is
 * emitted, in [scope], to the collectors of that moment.
 */
class ReactiveReaderStatusListener(
    private val scope: CoroutineScope,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create(ReactiveReaderStatusListener::class)
    /**
     * These flows have no replay and no buffer, so each emit suspends until every current
     * collector has taken the value. Launching the emit keeps that wait off the caller.
     */
    private val _readerInfoFlow = MutableSharedFlow<ReaderInfo>()
    private val _readerExceptionFlow = MutableSharedFlow<ReaderException>()
    private val _externalChannelDisconnectFlow = MutableSharedFlow<ExternalUsbChannel.DisconnectReason>()

    val readerInfoFlow: Flow<ReaderInfo> = _readerInfoFlow.asSharedFlow()
    val readerExceptionFlow: Flow<ReaderException> = _readerExceptionFlow.asSharedFlow()
    val externalChannelDisconnectFlow: Flow<ExternalUsbChannel.DisconnectReason> =
        _externalChannelDisconnectFlow.asSharedFlow()

    fun onReaderInfo(readerInfo: ReaderInfo) {
        logger.d("onReaderInfo", "serial" to readerInfo.serial)
        scope.launch { _readerInfoFlow.emit(readerInfo) }
    }

    fun onReaderException(exception: ReaderException) {
        logger.d("onReaderException", "message" to exception.message)
        scope.launch { _readerExceptionFlow.emit(exception) }
    }

    fun onExternalChannelDisconnected(reason: ExternalUsbChannel.DisconnectReason) {
        logger.d("onExternalChannelDisconnected", "reason" to reason)
        scope.launch { _externalChannelDisconnectFlow.emit(reason) }
    }
}
