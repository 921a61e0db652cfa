package com.stripe.hardware.emv

import com.gardatia.tlv.TlvParser
import com.s.bytes.ByteArray

/** The top-level TLVs of BER-TLV data: tag hex ("9F02") to value hex. */
class TlvMap private constructor(private val values: Map<String, String>) {
    operator fun get(tag: String): String? = values[tag.uppercase()]

    operator fun contains(tag: String): Boolean = tag.uppercase() in values

    companion object {
        /** Reads [hex]; what follows a malformed TLV is left out. */
        fun toTlvMap(hex: String): TlvMap = TlvMap(
            TlvParser.parseTags(ByteArray.fromHex(hex)).associate { it.tag to ByteArray.fromBytes(it.content).toHex().uppercase() },
        )

        /** One TLV as hex: [tag] hex, the BER length of [value], then [value]. */
        fun encode(tag: String, value: kotlin.ByteArray): String {
            val length = when {
                value.size < 0x80 -> byteArrayOf(value.size.toByte())
                value.size < 0x100 -> byteArrayOf(0x81.toByte(), value.size.toByte())
                else -> byteArrayOf(0x82.toByte(), (value.size shr 8).toByte(), value.size.toByte())
            }
            return tag.uppercase() + ByteArray.fromBytes(length + value).toHex().uppercase()
        }
    }
}
