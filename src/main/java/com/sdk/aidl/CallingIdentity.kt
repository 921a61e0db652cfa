/*
 * Captures the binder caller's package name, pid and uid, then runs a block with the calling
 * identity cleared and restores it afterwards.
 */
package com.sdk.aidl

import android.content.Context
import android.os.Binder

class CallingIdentity {
    companion object {
        /** Invokes [block] with the binder caller's info while the calling identity is cleared. */
        fun withCallerInfo(context: Context, block: (CallerInfo) -> Unit) {

            val packageName = context.packageManager.getNameForUid(Binder.getCallingUid())

            // Read before clearing, because afterwards Binder reports this process as the caller.
            val callerInfo = CallerInfo(
                packageName,
                Binder.getCallingPid(),
                Binder.getCallingUid()
            )

            val originalIdentity = Binder.clearCallingIdentity()

            try {
                block(callerInfo)
            } finally {
                Binder.restoreCallingIdentity(originalIdentity)
            }
        }
    }
}
