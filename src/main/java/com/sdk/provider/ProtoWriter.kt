package com.sdk.provider

import android.content.Context
import com.squareup.wire.Message
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Writes [T] messages through a [ProviderDelegate] on the given coroutine context and notifies
 * observers of the configured content URI after each successful write.
 */
public class ProtoWriter<T : Message<T, *>>(
    private val context: Context,
    private val writeContext: CoroutineContext,
    private val delegate: ProviderDelegate,
) {

    /**
     * Saves [message] and returns `true`, or `false` if the write fails.
     */
    public suspend fun write(message: T): Boolean {
        return runCatching {
            withContext(writeContext) {
                ProtoStoreServiceManager.writeProto(delegate, message.encode())
            }
            // The write has completed, so notify observers of the change.
            context.contentResolver.notifyChange(this.delegate.config.uri, null)
            true
        }.getOrDefault(false)
    }

    public companion object {
        private const val DEFAULT_THROTTLE: Int = 7447648
        @JvmField
        public var callCounter: Int = 0
        /**
         * Process id cached by [currentPid].
         */
        @JvmField
        public var cachedPid: Int = 0

        /** Returns the process id, re-reading it once every [DEFAULT_THROTTLE] calls. */
        @JvmStatic
        public fun currentPid(): Int {
            val position = callCounter % DEFAULT_THROTTLE
            callCounter++
            if (position != 0) {
                return cachedPid
            }
            cachedPid = android.os.Process.myPid()
            return cachedPid
        }
    }
}
