package com.stripe.cots.common

import com.stripe.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Makes values that are dropped [ExpiringValue.ttlMillis] after they are set. */
class ExpiringValueFactory @Inject constructor(
    private val appScope: CoroutineScope,
    private val clock: Clock,
) {
    fun <T : Any> create(ttlMillis: Long): ExpiringValue<T> = ExpiringValue(ttlMillis)

    /** A value that reads as null once its time is up; the app scope drops it then. */
    inner class ExpiringValue<T : Any>(val ttlMillis: Long) {
        private var value: T? = null
        private var setAtMillis = 0L
        private var expiry: Job? = null

        fun get(): T? = value?.takeIf { clock.elapsedTimeMillis() - setAtMillis < ttlMillis }

        @Synchronized
        fun set(newValue: T?) {
            expiry?.cancel()
            value = newValue
            setAtMillis = clock.elapsedTimeMillis()
            expiry = newValue?.let {
                appScope.launch {
                    delay(ttlMillis)
                    clear(it)
                }
            }
        }

        @Synchronized
        private fun clear(expired: T) {
            if (value === expired) value = null
        }
    }
}
