package com.stripe.core.aidlrpcclient

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.stripe.core.aidlrpc.AidlRpcService
import com.stripe.logging.terminal.log.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The binding of [connectionOwner] to an RPC service: holds the service while it is connected. */
class AidlServiceConnection(
    private val listener: AidlConnectionListener,
    private val connectionOwner: String,
    loggerFactory: LoggerFactory,
) : ServiceConnection {
    private val logger = loggerFactory.create(AidlServiceConnection::class)
    private val _service = MutableStateFlow<AidlRpcService?>(null)

    /** The connected service, null while there is none. */
    val service: StateFlow<AidlRpcService?> = _service

    val isServiceConnected: Boolean
        get() = _service.value != null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        logger.d("Service connected", "owner" to connectionOwner, "service" to name?.className)
        _service.value = binder?.let(AidlRpcService.Stub::asInterface)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        logger.d("Service disconnected", "owner" to connectionOwner, "service" to name?.className)
        _service.value = null
        listener.onDisconnect(true)
    }

    /** The owner unbound the service itself. */
    internal fun onUnbound() {
        _service.value = null
        listener.onDisconnect(false)
    }
}
