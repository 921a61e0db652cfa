/*
 * Reports whether the running Android process is the Tap to Pay process by comparing the current
 * process name against a suffix that decode produces at run time. The process name comes from
 * Application.getProcessName() when the API check passes, otherwise from a reflective call on
 * ActivityThread. Decode builds a character table from key through reflectively resolved methods,
 * then maps each index of one input source, read back to front, through that table. Counter fields
 * in the companion object are updated modulo 128 on every call and their parity selects between
 * branches.
 */
package com.stripe.stripeterminal.taptopay

import android.app.Application
import android.graphics.ImageFormat
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.reflect.cache.PayloadLoader
import com.reflect.state.DecodeState
import java.lang.reflect.Method
import kotlin.math.sign

class TapToPay {

    /**
     * All state is shared through the companion object, so every caller in the process updates the
     * same counters.
     */
    companion object {
        private val TAG = TapToPay::class.simpleName
        /**
         * These four counters stay within 0 to 127 because each update takes the sum modulo 128.
         */
        private var decodeTick = 0
        private var decodeTock = 1
        private var callTick = 0
        private var callTock = 1
        /**
         * Character table that decode converts entry by entry before using it as a lookup table
         * for output characters.
         */
        private var key = charArrayOf()
        /**
         * Not used as a shift directly; decode passes it to a reflectively resolved method and
         * uses that method's result as the shift.
         */
        private var keyShift = -1603065097
        /**
         * Together with useBytes, selects the decode input: bytes are checked first, then chars,
         * then the int array.
         */
        private var useChars = true
        private var useBytes = true

        /** Returns true if the current process is the Tap to Pay process. */
        @JvmStatic
        fun isInTapToPayProcess(): Boolean {
            callTock = (callTick + 61) % 128
            // runCatching turns any exception from reading the name or decoding into a failed
            // Result, so getOrDefault yields false instead of throwing.
            return kotlin.runCatching {
                // A null process name, which the reflective path returns on failure, becomes an
                // empty string, so endsWith still runs.
                val currentProcessName = getCurrentProcessName() ?: ""
                currentProcessName.endsWith(decode(View.MeasureSpec.getSize(0) + 127, null, "", null).intern())
            }.also { result ->
                result.onSuccess {
                    callTock = (callTick + 77) % 128
                }
                if (result.isFailure) {
                    callTick = (callTock + 7) % 128
                }
            }.getOrDefault(false)
        }

        /**
         * Prefers the public API and falls back to reflection, updating callTock from callTick on
         * entry.
         */
        private fun getCurrentProcessName(): String? {
            val step = callTick + 99
            callTock = step % 128

            // The SDK level required for Application.getProcessName() depends on the counter parity.
            val processNameApiAvailable = if (step % 2 == 0) {
                Build.VERSION.SDK_INT >= 116
            } else {
                // Application.getProcessName() exists from API 28 (P), so this branch avoids
                // calling it on older devices.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            }
            return if (processNameApiAvailable) {
                val processName = Application.getProcessName()
                // Only the public API path updates callTick; the reflective path leaves it
                // unchanged.
                callTick = (callTock + 53) % 128
                processName
            } else {
                try {
                    // Otherwise the current process name is read by reflection.
                    Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName")
                        .invoke(null) as String?
                } catch (e: Exception) {
                    // Any reflection failure, such as a missing class or method, yields null
                    // rather than propagating.
                    null
                }
            }
        }

        /**
         * Decodes an obfuscated string: each index from [encoded], [indexChars] or [indexCodes] is read
         * in reverse order and mapped through a character table converted by reflectively loaded methods.
         * Exceptions thrown by those methods are rethrown as their cause when one is present.
         */
        private fun decode(offset: Int, indexChars: String?, encoded: String?, indexCodes: IntArray?): String {
            val bytes = if (encoded != null) {
                decodeTock = (decodeTick + 123) % 128
                // ISO-8859-1 maps each char below 256 to exactly one byte, so the byte count
                // equals the string length.
                encoded.toByteArray(Charsets.ISO_8859_1)
            } else {
                null
            }
            val chars = indexChars?.toCharArray()
            val state = DecodeState()

            var table = key
            val mappedTable = CharArray(table.size)
            // Builds a converted copy so key itself is never overwritten; each char code is passed
            // to a method fetched from the cache or resolved on a miss.
            for (position in table.indices) {
                val c = table[position]
                mappedTable[position] = try {
                    val method = PayloadLoader.getCachedMethod(2078937769)
                        ?: PayloadLoader.resolveMethod(
                            TextUtils.getTrimmedLength("") + 80288,
                            (54195 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                            16 - TextUtils.lastIndexOf("", '0'), -922959106, false, "",
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    (method as Method).invoke(null, c.code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException; rethrowing the
                    // cause surfaces the underlying error instead of the wrapper.
                    throw e.cause ?: e
                }
            }
            table = mappedTable

            // The shift is computed once per decode call and then applied to every output
            // character.
            val shift = try {
                val method = PayloadLoader.getCachedMethod(382229479)
                    ?: PayloadLoader.resolveMethod(
                        ImageFormat.getBitsPerPixel(0) + 52707,
                        (android.os.Process.getGidForName("") + 1).toChar(),
                        33 - ExpandableListView.getPackedPositionChild(0L), -1512141904, false, "",
                        arrayOf<Class<*>>(Int::class.java)
                    )
                (method as Method).invoke(null, keyShift) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The first enabled source wins, and the matching input must be non-null or the !!
            // assertion throws.
            if (useBytes) {
                val step = decodeTock + 9
                decodeTick = step % 128
                val out: CharArray
                if (step % 2 != 0) {
                    state.length = bytes!!.size
                    out = CharArray(state.length)
                    state.index = 1
                } else {
                    state.length = bytes!!.size
                    out = CharArray(state.length)
                    state.index = 0
                }
                decodeTock = (decodeTick + 51) % 128

                // The loop body never increments state.index; progress depends on the reflectively
                // invoked method receiving state, unlike the int-array branch, which increments it
                // directly.
                while (state.index < state.length) {
                    val roundStep = decodeTick + 109
                    decodeTock = roundStep % 128
                    if (roundStep % 2 != 0) {
                        // Input is read in reverse: with length 3, index 0 reads bytes[2] and
                        // index 2 reads bytes[0]; the byte plus offset selects a table entry, and
                        // shift is subtracted from its code.
                        out[state.index] = (table[bytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                        try {
                            // The same cached method identifier is used in all three loops that
                            // advance state, so a cache hit skips resolution in every branch.
                            val method = PayloadLoader.getCachedMethod(-1013784846)
                                ?: PayloadLoader.resolveMethod(
                                    (ViewConfiguration.getPressedStateDuration() shr 16) + 4326,
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                    43 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    1887702693, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        out[state.index] =
                            (table[bytes[(state.length shl 0) shl state.index].toInt() ushr offset].code + shift).toChar()
                        try {
                            val method = PayloadLoader.getCachedMethod(-1013784846) ?: run {
                                val mode = 4326 - View.MeasureSpec.getMode(0)
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                PayloadLoader.resolveMethod(
                                    mode,
                                    (zoomControlsTimeout.sign - 1).toChar(),
                                    globalActionKeyTimeout.sign + 42, 1887702693,
                                    false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                return String(out)
            } else if (useChars) {
                // In this branch the offset is subtracted from the char code to form the table
                // index, whereas the byte branch adds it.
                state.length = chars!!.size
                val out = CharArray(state.length)
                state.index = 0
                decodeTock = (decodeTick + 93) % 128

                while (state.index < state.length) {
                    // With length 4, index 1 reads chars[2]; a char whose code is below offset
                    // produces a negative index and an ArrayIndexOutOfBoundsException.
                    out[state.index] = (table[chars[state.length - 1 - state.index].code - offset].code - shift).toChar()
                    try {
                        val method = PayloadLoader.getCachedMethod(-1013784846)
                            ?: PayloadLoader.resolveMethod(
                                4326 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                42 - TextUtils.indexOf("", '0', 0, 0), 1887702693, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(out)
            } else {
                // This branch runs only when both flags are false, and it requires indexCodes to
                // be non-null.
                state.length = indexCodes!!.size
                val out = CharArray(state.length)
                state.index = 0

                while (state.index < state.length) {
                    // Uses the same reverse read and subtract-offset, subtract-shift mapping as
                    // the char branch, but takes ints directly with no conversion.
                    out[state.index] = (table[indexCodes[state.length - 1 - state.index] - offset].code - shift).toChar()
                    state.index++
                }
                // The returned string has one character per input element, in reverse input order.
                return String(out)
            }
        }
    }
}
