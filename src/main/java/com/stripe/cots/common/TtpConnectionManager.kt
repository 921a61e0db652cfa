/*
 * Turns a callback-based AIDL RPC client into suspending calls to a TTP service in the app's own
 * package. makeRequest binds lazily on the given dispatcher and sends the proto request under the
 * TTP_SERVICE name. It then suspends until the listener decodes an RpcResponse, and maps that to
 * the typed response or throws. Service disconnect callbacks are re-emitted on disconnectFlow.
 * disconnect sends a disconnect-reader request before unbinding, and AidlRpcException is reported
 * to the error reporter and rethrown.
 */
package com.stripe.cots.common

import android.content.Context
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpcclient.AidlConnectionListener
import com.stripe.core.aidlrpcclient.AidlRpcClient
import com.stripe.core.aidlrpcclient.AidlServiceConnection
import com.stripe.cots.aidlservice.TtpDisconnectReaderRequest
import com.stripe.cots.aidlservice.TtpDisconnectReaderResponse
import com.stripe.crpcclient.CrpcRequestContextProvider
import com.stripe.crpcclient.CrpcResponse
import com.stripe.crpcclient.toResponseType
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.stripeterminal.internal.common.log.ErrorReporter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TtpConnectionManager(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    loggerFactory: LoggerFactory,
    connectionOwner: String,
    private val isSimulated: Boolean,
    private val errorReporter: ErrorReporter,
) {
    /**
     * Overrides nothing, so only the interface's default members supply request context.
     */
    private val emptyRequestContextProvider = object : CrpcRequestContextProvider {}

    private val aidlServiceConnection = AidlServiceConnection(
        object : AidlConnectionListener {
            override fun onDisconnect(unexpected: Boolean) {
                // With the default MutableSharedFlow, emit suspends until every current collector
                // takes the value, so this blocks the callback thread until then. With no
                // collectors the value is dropped.
                runBlocking {
                    _disconnectFlow.emit(unexpected)
                }
            }
        },
        connectionOwner,
        loggerFactory
    )
    private val aidlClient = AidlRpcClient(
        context,
        emptyRequestContextProvider,
        aidlServiceConnection,
        loggerFactory
    )

    /**
     * Default settings mean no replay and no buffer, so a disconnect is seen only by collectors
     * already subscribed.
     */
    private val _disconnectFlow = MutableSharedFlow<Boolean>()
    val disconnectFlow: Flow<Boolean> = _disconnectFlow.asSharedFlow()

    private fun isConnected(): Boolean {
        return aidlServiceConnection.isServiceConnected
    }

    /**
     * Binding is skipped while already connected, so repeated requests reuse one binding.
     */
    private suspend fun bindIfNeeded() {
        if (!isConnected()) {
            withContext(dispatcher) {
                try {
                    // The service class is picked by isSimulated, and the package is always the
                    // host app's own.
                    aidlClient.bindToService(
                        "",
                        context.packageName,
                        if (isSimulated) {
                            "com.stripe.cots.aidlservice.simulated.SimulatedTtpService"
                        } else {
                            "com.stripe.cots.aidlservice.TtpService"
                        }
                    )
                } catch (e: AidlRpcException) {
                    // The error is reported and then rethrown so that callers still see the bind
                    // failure.
                    errorReporter.reportError(e)
                    throw e
                }
            }
        }
    }

    /**
     * Bridges the AIDL callback to a coroutine. A continuation may be resumed only once, so a
     * second onComplete for the same request would throw.
     */
    private class CoroutineRpcListener(private val cont: Continuation<RpcResponse>) :
        AidlRpcListener.Stub() {
        override fun onComplete(completeBytes: ByteArray) {
            cont.resume(RpcResponse.ADAPTER.decode(completeBytes))
        }
    }

    suspend fun <Request : Message<Request, *>, Response : Message<Response, *>> makeRequest(
        method: TtpServiceRequestName,
        request: Request,
        responseAdapter: ProtoAdapter<Response>
    ): Response {
        bindIfNeeded()
        // Binding can return without the service being connected yet, so the state is checked
        // again here before sending.
        if (!isConnected()) {
            throw ReaderNotConnectedException()
        }

        // The block runs synchronously, so an exception from sending propagates straight to the
        // caller instead of leaving the coroutine suspended.
        return suspendCoroutine {
            try {
                aidlClient.makeRequest(
                    "TTP_SERVICE",
                    method.name,
                    request,
                    CoroutineRpcListener(it)
                )
            } catch (e: AidlRpcException) {
                errorReporter.reportError(e)
                throw e
            }
        }.toResponseType(responseAdapter).let {
            // Only Success yields a value. Both error kinds become an IllegalStateException whose
            // message carries the code and message.
            when (it) {
                is CrpcResponse.Success -> it.response
                is CrpcResponse.ApplicationError -> error("App Error: ${it.code} '${it.message}'")
                is CrpcResponse.RpcError -> error("RPC Error: ${it.code} '${it.message}'")
            }
        }
    }

    @Throws(AidlRpcException::class)
    suspend fun disconnect() {
        // Does nothing when not connected. The disconnect request must go first because
        // makeRequest needs the binding, and if it throws, the unbind is skipped.
        if (isConnected()) {
            makeRequest(
                TtpServiceRequestName.DISCONNECT_READER,
                TtpDisconnectReaderRequest(),
                TtpDisconnectReaderResponse.ADAPTER
            )
            try {
                aidlClient.unbindFromService()
            } catch (e: AidlRpcException) {
                errorReporter.reportError(e)
                throw e
            }
        }
    }

    @Throws(AidlRpcException::class)
    private inline fun <T> withAidlClient(block: AidlRpcClient.() -> T): T {
        return try {
            aidlClient.block()
        } catch (e: AidlRpcException) {
            errorReporter.reportError(e)
            throw e
        }
    }
}
