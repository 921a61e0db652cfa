package com.stripe.stripeterminal.internal.common

import com.stripe.hardware.status.DisconnectCause
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import javax.inject.Inject

/** Keeps the connected reader and the connection's status. */
class TerminalStatusManager @Inject constructor() {
    @Volatile
    var activeReader: Reader? = null

    @Volatile
    var connectionStatus = ConnectionStatus.NOT_CONNECTED

    /** The reader is gone, for [reason]; [cause] is what the reader reported, if anything. */
    fun reportReaderDisconnected(reason: DisconnectReason, cause: DisconnectCause?) {
        activeReader = null
        connectionStatus = ConnectionStatus.NOT_CONNECTED
    }
}
