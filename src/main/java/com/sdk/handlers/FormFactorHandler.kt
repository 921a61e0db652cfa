package com.sdk.handlers

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.talrolio.mpos.sdk.cardreader.config.FormFactorIdentifier
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.cipher.CipherState
import com.sdk.dispatch.Dispatcher
import com.gardatia.apdu.ProprietaryTemplateDataSelect
import com.sdk.processing.PaymentHandler
import com.sdk.processing.ProcessingContext
import com.reflect.cache.PayloadLoader as MethodCache
import java.lang.reflect.Method

class FormFactorHandler : PaymentHandler {
    override fun apply(dispatcher: Dispatcher, context: ProcessingContext) {
        stateA = (stateB + 123) % 128
        super.apply(dispatcher, context)
        stateA = (stateB + 125) % 128
    }

    // Sets the form factor identifier bits in the issuer discretionary data.
    override fun handle(context: ProcessingContext) {
        val tlv: Tlv? = (context.processingData().selectResponse?.fciTemplate?.fciProprietaryTemplate as ProprietaryTemplateDataSelect?)?.fciIssuerData?.formFactorIdentifier
        val formFactorTag = EmvTag.FORM_FACTOR_IDENTIFIER.hexTag

        if (tlv != null && tlv.tag == formFactorTag && tlv.content != null) {

        } else {
            if (tlv != null) {
                tlv.content = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
            }
            val formFactorIdentifier = FormFactorIdentifier(tlv?.content)
            formFactorIdentifier.firstByteBit8 = true
            formFactorIdentifier.firstByteBit7 = false
            formFactorIdentifier.firstByteBit6 = true
            formFactorIdentifier.firstByteBit5 = true
            tlv?.content = formFactorIdentifier.toByteArray()
            val data: ProcessingData = context.processingData()
            val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
            val tagHolder = arrayOfNulls<Any>(1)
            decryptString(absoluteGravity, "", tagHolder)
            var tagTlv = data.getTlv((tagHolder[0] as String).intern())
            if (tagTlv == null) {
                val seed = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1
                val fallbackHolder = arrayOfNulls<Any>(1)
                decryptString(seed, "", fallbackHolder)
                tagTlv = Tlv((fallbackHolder[0] as String).intern())
            }
        }
        val hexHolder = arrayOfNulls<Any>(1)
        val textHolder = arrayOfNulls<Any>(1)
        val formFactorIdentifier2 = FormFactorIdentifier(tlv?.content)
        formFactorIdentifier2.lastByteBit1 = false
        formFactorIdentifier2.lastByteBit2 = false
        formFactorIdentifier2.lastByteBit3 = false
        formFactorIdentifier2.lastByteBit4 = true
        textHolder[0] = formFactorIdentifier2.toString()
        hexHolder[0] = formFactorIdentifier2.toHexString()
        tlv?.content = formFactorIdentifier2.toByteArray()
        val processingData: ProcessingData = context.processingData()
        val size = View.MeasureSpec.getSize(0)
        val lookupHolder = arrayOfNulls<Any>(1)
        decryptString(size, "", lookupHolder)
        var lookupTlv = processingData.getTlv((lookupHolder[0] as String).intern())
        if (lookupTlv == null) {
            val keyCode = KeyEvent.keyCodeFromString("")
            val fallbackHolder = arrayOfNulls<Any>(1)
            decryptString(keyCode, "", fallbackHolder)
            lookupTlv = Tlv((fallbackHolder[0] as String).intern())
        }
        context.proceed()
    }

    companion object {
        private var sequenceA = 0
        private var sequenceB = 1
        private var stateA = 0
        private var stateB = 1
        private const val key = 2263850726174771116

        // Decodes an encoded string and stores the result in out[0].
        private fun decryptString(seed: Int, encoded: String?, out: Array<Any?>) {
            sequenceB = (sequenceA + 73) % 128
            val input: CharArray? = encoded?.toCharArray()
            val cipher = CipherState()
            val chars: CharArray = CipherState.unpack(
                key xor 0x5fbcc10d5a9d2b86L,
                input, seed
            )
            cipher.position = 4
            while (cipher.position < chars.size) {
                sequenceB = (sequenceA + 21) % 128
                cipher.low = cipher.position - 4
                val index = cipher.position
                val mixed = (chars[cipher.position].code xor chars[cipher.position % 4].code).toLong()
                val offset = cipher.low.toLong()
                val c = try {
                    val method = (MethodCache.find(401024099) ?: MethodCache.load(
                        24082 - View.MeasureSpec.getSize(0),
                        ((android.os.Process.myTid() shr 22) + 3543).toChar(),
                        TextUtils.indexOf("", "") + 19, -1527647180, false, "",
                        arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                    )) as Method
                    method.invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[index] = c

                try {
                    val step = (MethodCache.find(1176174403) ?: MethodCache.load(
                        42186 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (TextUtils.getOffsetBefore("", 0) + 48199).toChar(),
                        79 - AndroidCharacter.getMirror('0').code, -183750892, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )) as Method
                    step.invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                sequenceB = (sequenceA + 75) % 128
            }

            out[0] = String(chars, 4, chars.size - 4)
        }
    }
}
