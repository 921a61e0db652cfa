/*
 * Client side of the RPC binding. bindToService binds and waits for AidlServiceConnection to
 * publish the service in its StateFlow. makeRequest sends the encoded message to that flow's
 * current value, and unbindFromService releases the binding and clears the value. makeRequest
 * throws until a connection has arrived, so binding must come first. Failures of the platform
 * calls are rethrown as AidlRpcException.
 */
package com.stripe.core.aidlrpcclient

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.crpcclient.CrpcRequestContextProvider
import com.stripe.logging.terminal.log.LoggerFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** Makes RPCs to a bound service through [serviceConnection]. */
class AidlRpcClient(
    private val context: Context,
    private val requestContextProvider: CrpcRequestContextProvider,
    private val serviceConnection: AidlServiceConnection,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create(AidlRpcClient::class)

    /**
     * Binds the service [className] of [packageName] (with [action], when not empty) and waits, for
     * up to [BIND_TIMEOUT_MILLIS], until it is connected; it may return unconnected.
     */
    @Throws(AidlRpcException::class)
    suspend fun bindToService(action: String, packageName: String, className: String) {
        // An empty action becomes a null action, so the intent names only the component.
        val intent = Intent(action.ifEmpty { null }).setClassName(packageName, className)
        val bound = try {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            throw AidlRpcException("Not allowed to bind $className", e)
        }
        if (!bound) throw AidlRpcException("Could not bind $className")
        // first returns at once if a service is already published; otherwise it waits for
        // onServiceConnected. On timeout the null from withTimeoutOrNull is ignored, so nothing is
        // thrown here, and a later makeRequest finds no service.
        withTimeoutOrNull(BIND_TIMEOUT_MILLIS) { serviceConnection.service.first { it != null } }
    }

    /** Sends [request] to [method] of [service]; the answer goes to [listener]. */
    @Throws(AidlRpcException::class)
    fun makeRequest(service: String, method: String, request: Message<*, *>, listener: AidlRpcListener) {
        // Uses the service as it is now instead of waiting for one.
        val rpcService = serviceConnection.service.value ?: throw AidlRpcException("No service is bound")
        logger.d("Request", "service" to service, "method" to method)
        try {
            rpcService.makeRequest(service, method, request.encode(), listener)
        } catch (e: RemoteException) {
            throw AidlRpcException("$service $method failed", e)
        }
    }

    @Throws(AidlRpcException::class)
    fun unbindFromService() {
        try {
            // Android throws IllegalArgumentException when this connection is not bound. In that
            // case onUnbound is skipped, and the listener hears nothing.
            context.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            throw AidlRpcException("No service is bound", e)
        }
        serviceConnection.onUnbound()
    }

    companion object {
        const val BIND_TIMEOUT_MILLIS = 10_000L
    }
}
