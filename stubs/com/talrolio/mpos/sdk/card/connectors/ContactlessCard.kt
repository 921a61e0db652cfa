/*
 * Stand-in for a contactless card held to the reader (a device, not here), reached as a
 * CardConnector or as the contactless kernel's NfcTransceiver. It holds its files by
 * name (hex) with their FCI, and each application's processing options (the 77 template). SELECT by
 * name answers the file's FCI with 90 00, or 6A 82 when the card has no such file; GET PROCESSING
 * OPTIONS answers the selected application's template, or 69 85 when none is selected; any other
 * command gets 6D 00. A card taken away (present = false) answers nothing (transceive throws).
 */
package com.talrolio.mpos.sdk.card.connectors

import com.pelvinex.app.ttpkernel.NfcTransceiver
import com.s.bytes.toHex
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.CardResponse

class ContactlessCard @JvmOverloads constructor(
    private val files: Map<String, ByteArray>,
    private val processingOptions: Map<String, ByteArray> = emptyMap(),
) : CardConnector, NfcTransceiver {
    @JvmField
    var present = true
    /** The commands received, hex. */
    @JvmField
    val received = mutableListOf<String>()
    private var selected: String? = null

    override fun execute(request: ApduRequest<*>): CardResponse<ByteArray>? =
        if (present) CardResponse(transceive(request.toByteArray()), null) else null

    override fun isCardPresent() = present

    override fun transceive(command: ByteArray): ByteArray {
        if (!present) throw java.io.IOException("Card taken away")
        received += command.toHex()
        val answer = when (command[1]) {
            0xA4.toByte() -> {
                val name = command.copyOfRange(5, 5 + command[4]).toHex()
                selected = name.takeIf { it in files }
                files[name]?.plus(OK)
            }
            0xA8.toByte() -> selected?.let { processingOptions[it] }?.plus(OK) ?: byteArrayOf(0x69, 0x85.toByte())
            else -> byteArrayOf(0x6D, 0)
        }
        return answer ?: byteArrayOf(0x6A, 0x82.toByte())
    }

    private companion object {
        val OK = byteArrayOf(0x90.toByte(), 0)
    }
}
