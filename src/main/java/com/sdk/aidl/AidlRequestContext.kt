/*
 * Builds a request record whose hash code folds its fields with the multiplier 31. The two proto
 * fields are hashed by reflection: decode produces a class name and a method name, and that method
 * is invoked on the field. decode runs each character through a transform and an advance method
 * looked up in MethodCache, sharing one CipherState, then XORs each result with keySeed.
 */
package com.sdk.aidl

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.sdk.cipher.CipherState
import com.reflect.cache.PayloadLoader as MethodCache
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import java.lang.reflect.Method

data class AidlRequestContext(
    val requestId: Long,
    val sessionToken: String,
    val localIpAddress: String,
    val deviceInfo: DeviceInfo,
    val versionInfo: VersionInfoPb,
    val parentId: Long,
    val callerIdentity: CallerInfo
) {

    // The proto hash codes are looked up reflectively under encoded class and method names.
    override fun hashCode(): Int {
        // Folds requestId, sessionToken and localIpAddress in declaration order, so swapping
        // fields changes the result; Int overflow simply wraps.
        val partial = ((requestId.hashCode() * 31 + sessionToken.hashCode()) * 31 + localIpAddress.hashCode()) * 31
        val deviceInfoHash = try {
            // Color.argb(0, 0, 0, 0) is 0, so the key is 15233.
            val classKey = 15233 - Color.argb(0, 0, 0, 0)
            val className = arrayOfNulls<Any>(1)
            decode(classKey, "", className)
            val type = Class.forName(className[0] as String)
            val methodKey = 40459 - Color.argb(0, 0, 0, 0)
            val methodName = arrayOfNulls<Any>(1)
            decode(methodKey, "", methodName)
            type.getMethod(methodName[0] as String).invoke(deviceInfo) as Int
        } catch (e: Throwable) {
            // Reflection wraps a failure of the invoked method in InvocationTargetException;
            // rethrowing its cause makes hashCode throw the original exception.
            throw e.cause ?: e
        }
        val withDeviceInfo = (partial + deviceInfoHash) * 31
        val versionInfoHash = try {
            // The thread's CPU time is never negative, so compareTo(-1L) yields 1 and the key is
            // 3491.
            val classKey = SystemClock.currentThreadTimeMillis().compareTo(-1L) + 3490
            val className = arrayOfNulls<Any>(1)
            decode(classKey, "", className)
            val type = Class.forName(className[0] as String)
            // A touch slop below 256 shifts to 0, giving the method key 40459 used above.
            val methodKey = (ViewConfiguration.getWindowTouchSlop() shr 8) + 40459
            val methodName = arrayOfNulls<Any>(1)
            decode(methodKey, "", methodName)
            type.getMethod(methodName[0] as String).invoke(versionInfo) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        return ((withDeviceInfo + versionInfoHash) * 31 + parentId.hashCode()) * 31 + callerIdentity.hashCode()
    }

    companion object {
        /**
         * Shared mutable seed read by every decode call; it is XORed with a fixed mask before it
         * is applied to each transformed value.
         */
        private var keySeed = 5336114767168317591L

        /** Decodes [encoded] with [key] and stores the resulting string in `out[0]`. */
        private fun decode(key: Int, encoded: String, out: Array<Any?>) {
            val chars = encoded.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            try {
                // Only the advance call below changes state.index, so this loop ends only if that
                // call moves the index forward.
                while (state.index < chars.size) {
                    val position = state.index
                    val c = chars[state.index]
                    val transformArgs = arrayOfNulls<Any>(3)
                    transformArgs[2] = state
                    transformArgs[1] = state
                    transformArgs[0] = c.code
                    // MethodCache is checked by id first, and the method is resolved with
                    // parameter types (Int, Any, Any) only on a miss.
                    val transform = MethodCache.cached(-362024545)
                        ?: MethodCache.resolve(
                            View.MeasureSpec.getMode(0) + 85507,
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 34723).toChar(),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 32, 1501372872, false, "",
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    val transformed = (transform as Method).invoke(null, *transformArgs) as Long
                    // The value is stored at the position read before advance runs, because
                    // advance may change state.index.
                    values[position] = transformed xor (keySeed xor 0x835b96e326afa65fuL.toLong())
                    val advanceArgs = arrayOfNulls<Any>(2)
                    advanceArgs[1] = state
                    advanceArgs[0] = state
                    val advance = MethodCache.cached(2046462961)
                        ?: MethodCache.resolve(
                            View.MeasureSpec.getSize(0) + 38346, Color.red(0).toChar(),
                            35 - TextUtils.lastIndexOf("", '0', 0, 0), -890479706, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    (advance as Method).invoke(null, *advanceArgs)
                }
                val decoded = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    // Narrowing keeps the low 16 bits: the value 0x10041 becomes the Int 65601 and
                    // then the char 'A'.
                    decoded[state.index] = values[state.index].toInt().toChar()
                    val advanceArgs = arrayOfNulls<Any>(2)
                    advanceArgs[1] = state
                    advanceArgs[0] = state
                    val advance = MethodCache.cached(2046462961)
                        ?: MethodCache.resolve(
                            38346 - View.MeasureSpec.getSize(0),
                            Gravity.getAbsoluteGravity(0, 0).toChar(),
                            36 - (ViewConfiguration.getKeyRepeatDelay() shr 16), -890479706, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    (advance as Method).invoke(null, *advanceArgs)
                }
                out[0] = String(decoded)
            } catch (e: Throwable) {
                // Unwraps the reflection wrapper so callers see the exception raised inside
                // transform or advance.
                throw e.cause ?: e
            }
        }
    }
}
