package com.stripe.core.aidlrpc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/** Takes the encoded answer of one RPC. A binder interface: the answer may come from another process. */
interface AidlRpcListener : IInterface {
    fun onComplete(completeBytes: ByteArray)

    /** The listener's end in the process that asked. */
    abstract class Stub : Binder(), AidlRpcListener {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != TRANSACTION_ON_COMPLETE) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            onComplete(data.createByteArray() ?: ByteArray(0))
            return true
        }

        private class Proxy(private val remote: IBinder) : AidlRpcListener {
            override fun asBinder(): IBinder = remote

            override fun onComplete(completeBytes: ByteArray) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeByteArray(completeBytes)
                    remote.transact(TRANSACTION_ON_COMPLETE, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }

        companion object {
            private const val DESCRIPTOR = "com.stripe.core.aidlrpc.AidlRpcListener"
            private const val TRANSACTION_ON_COMPLETE = IBinder.FIRST_CALL_TRANSACTION

            /** The listener behind [binder]: itself in this process, a proxy to it from another. */
            fun asInterface(binder: IBinder): AidlRpcListener =
                binder.queryLocalInterface(DESCRIPTOR) as? AidlRpcListener ?: Proxy(binder)
        }
    }
}
