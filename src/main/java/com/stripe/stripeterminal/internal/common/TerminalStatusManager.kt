package com.stripe.stripeterminal.internal.common

import com.stripe.hardware.status.DisconnectCause
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import javax.inject.Inject

/** Keeps the connected reader, and tells the app's [readerListener] when the reader goes. */
class TerminalStatusManager @Inject constructor() {
    @Volatile
    var activeReader: Reader? = null

    @Volatile
    var connectionStatus = ConnectionStatus.NOT_CONNECTED

    @Volatile
    var readerListener: MobileReaderListener? = null

    /** The reader is gone: [reason] is told to the app; [cause] is what the reader reported, if anything. */
    fun reportReaderDisconnected(reason: DisconnectReason, cause: DisconnectCause?) {
        activeReader = null
        connectionStatus = ConnectionStatus.NOT_CONNECTED
        readerListener?.onDisconnect(reason)
    }
}
