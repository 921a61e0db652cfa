/*
 * Defines the binder interface through which a client asks a bound service for an RPC. Proxy runs
 * in the calling process: it writes the interface token, service, method, request bytes and
 * listener binder into a parcel and transacts synchronously. Stub runs on the service side: it
 * reads those values back in the same order and calls makeRequest. The answer returns separately
 * through the listener, not in the reply.
 */
package com.stripe.core.aidlrpc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * A bound service that answers RPCs: [makeRequest] sends the encoded request of [method] to its
 * [service], and the service hands the encoded RpcResponse to [listener].
 */
interface AidlRpcService : IInterface {
    fun makeRequest(service: String, method: String, request: ByteArray, listener: AidlRpcListener)

    /** The service's end, returned by its onBind. */
    abstract class Stub : Binder(), AidlRpcService {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Any other code goes to Binder's own handling, which covers platform transactions
            // such as interface queries.
            if (code != TRANSACTION_MAKE_REQUEST) return super.onTransact(code, data, reply, flags)
            // Throws SecurityException when the parcel's token is not this DESCRIPTOR, so only
            // calls written with the matching token reach makeRequest.
            data.enforceInterface(DESCRIPTOR)
            // Reads values in the order Proxy writes them; a null string or array arrives as
            // empty.
            makeRequest(
                data.readString().orEmpty(),
                data.readString().orEmpty(),
                data.createByteArray() ?: ByteArray(0),
                AidlRpcListener.Stub.asInterface(data.readStrongBinder()),
            )
            // Writes the header that the Proxy's readException checks. An exception thrown by
            // makeRequest above never reaches this line.
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : AidlRpcService {
            override fun asBinder(): IBinder = remote

            override fun makeRequest(service: String, method: String, request: ByteArray, listener: AidlRpcListener) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(service)
                    data.writeString(method)
                    data.writeByteArray(request)
                    data.writeStrongBinder(listener.asBinder())
                    // Flag 0 makes the call block until the service's onTransact returns.
                    // readException then rethrows any exception the service wrote into the reply.
                    remote.transact(TRANSACTION_MAKE_REQUEST, data, reply, 0)
                    reply.readException()
                } finally {
                    // Both pooled parcels are returned in the finally, even when transact throws.
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            private const val DESCRIPTOR = "com.stripe.core.aidlrpc.AidlRpcService"
            private const val TRANSACTION_MAKE_REQUEST = IBinder.FIRST_CALL_TRANSACTION

            /** The service behind [binder]: itself in this process, a proxy to it from another. */
            fun asInterface(binder: IBinder): AidlRpcService =
                binder.queryLocalInterface(DESCRIPTOR) as? AidlRpcService ?: Proxy(binder)
        }
    }
}
