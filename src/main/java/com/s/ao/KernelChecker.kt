/*
 * Accepts or rejects a candidate by its kernel ID. The candidate passes if its ID equals a string
 * decoded at run time, or else if it equals the configured kernel ID; otherwise it is rejected.
 * The decoded string comes from decode. That method transforms a constant two characters at a time
 * over 16 rounds, uses reflectively loaded methods for each half-round and to advance its cursor,
 * and stores the result in a one-slot array. Companion counters are rewritten on every path
 * through apply and decode.
 */
package com.s.ao

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.candidate.CandidateState
import com.sdk.cipher.CipherState
import com.reflect.cache.PayloadLoader as ReflectionCache
import com.sdk.rule.Rule
import com.sdk.rule.RuleCallback
import java.lang.reflect.Method

internal class KernelChecker : Rule<CandidateState> {

    override fun apply(
        callback: RuleCallback,
        candidate: CandidateState
    ) {
        val candidateKernelId = candidate.candidateKernelId()
        val decoded = arrayOfNulls<Any>(1)
        // Any long-press timeout below 65536 shifts to 0, so the length passed is 2, which is the
        // full length of the two-character constant; decode fills decoded[0] before the cast
        // below.
        decode((ViewConfiguration.getLongPressTimeout() shr 16) + 2, "\u12ff\u07a8", decoded)
        // The != here compares by value, so intern only makes the string the pooled instance and
        // does not change the outcome.
        if (candidateKernelId != (decoded[0] as String).intern()) {
            // A candidate whose ID differs from the decoded string still passes when it equals the
            // configured kernel ID.
            if (candidate.configuration.kernelId != candidate.candidateKernelId()) {
                callback.reject()
                val counter = seedCounter + 25
                resultCounter = counter % 128
                if (counter % 2 != 0) {
                    throw NullPointerException()
                }
                return
            }
        }
        callback.accept(candidate)
        val counter = seedCounter + 35
        resultCounter = counter % 128
    }

    private companion object {
        // Counters driving the obfuscator's branch predicates.
        private var branchCounter = 0
        private var loopCounter = 1
        private var resultCounter = 0
        private var seedCounter = 1

        /**
         * Before each mix, the masks are XORed with a 64-bit constant and truncated to a char,
         * while the keys are passed to m unchanged.
         */
        private var secondRoundMask = '\u9a44'
        private var secondRoundKey = '\u5504'
        private var firstRoundMask = '\u3bea'
        private var firstRoundKey = '\u86df'

        // Decodes an obfuscated string two characters at a time; the round functions are resolved reflectively.
        private fun decode(length: Int, encoded: String, result: Array<Any?>) {
            branchCounter = (loopCounter + 109) % 128
            val input = encoded.toCharArray()
            val cipherState = CipherState()
            val output = CharArray(input.size)
            // cipherState.index is the only loop cursor. The reflective call at the end of each
            // block advances it, not this loop, so the loop ends only if that call moves it
            // forward.
            cipherState.index = 0
            val block = CharArray(2)
            while (cipherState.index < input.size) {
                loopCounter = (branchCounter + 83) % 128
                block[0] = input[cipherState.index]
                // Input is read in pairs, so the encoded string must have an even length, or the
                // last read runs past the array.
                block[1] = input[cipherState.index + 1]
                // round starts at 58224 and drops by 40503 after each round, so it is 17721 in the
                // second round and -22782 in the third.
                var round = 58224
                repeat(16) {
                    loopCounter = (branchCounter + 115) % 128
                    val right = block[1]
                    // Each half-round combines one character with round, its left shift by 4 plus
                    // a mask-derived char, and its unsigned right shift by 5, then passes these
                    // with the other character and a key to m, whose result replaces that other
                    // character.
                    val firstMix = (block[0].code + round) xor
                        ((block[0].code shl 4) + (firstRoundMask.code.toLong() xor 0x30ecff47937be69dL).toInt().toChar().code)
                    val firstShift = block[0].code ushr 5
                    block[1] = try {
                        // The Method is cached under a fixed key, and load runs only when the
                        // cache has no entry.
                        var method = ReflectionCache.get(-1052499586)
                        if (method == null) {
                            val base = (ViewConfiguration.getTapTimeout() shr 16) + 48348
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = ReflectionCache.load(
                                base,
                                (globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                                Color.alpha(0) + 21,
                                1918038313,
                                false,
                                "m",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, right.code, firstMix, firstShift, firstRoundKey.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the target, so rethrowing the
                        // cause brings out the original exception.
                        throw e.cause ?: e
                    }

                    // This half-round reads the block[1] just produced, so the two halves must run
                    // in this order.
                    val left = block[0]
                    val secondMix = (block[1].code + round) xor
                        ((block[1].code shl 4) + (secondRoundMask.code.toLong() xor 0x30ecff47937be69dL).toInt().toChar().code)
                    val secondShift = block[1].code ushr 5
                    block[0] = try {
                        var method = ReflectionCache.get(-1052499586)
                        if (method == null) {
                            method = ReflectionCache.load(
                                TextUtils.indexOf("", '0') + 48349,
                                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                                21 - (KeyEvent.getMaxKeyCode() shr 16),
                                1918038313,
                                false,
                                "m",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, left.code, secondMix, secondShift, secondRoundKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    round -= 40503
                }
                // After all 16 rounds, the block is written back at the position it was read from.
                output[cipherState.index] = block[0]
                output[cipherState.index + 1] = block[1]
                try {
                    // Method k receives cipherState as both arguments, and the loop depends on it
                    // to move index forward.
                    var method = ReflectionCache.get(350871741)
                    if (method == null) {
                        method = ReflectionCache.load(
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 4417,
                            (Color.green(0) + 28748).toChar(),
                            55 - TextUtils.getCapsMode("", 0, 0),
                            -1476448022,
                            false,
                            "k",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cipherState, cipherState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length characters are kept, and a length larger than the input size
            // would throw.
            val text = String(output, 0, length)
            val counter = loopCounter + 101
            branchCounter = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            result[0] = text
        }
    }
}
