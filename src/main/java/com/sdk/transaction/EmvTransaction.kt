package com.sdk.transaction

import com.gardatia.generic.ApduContentProvider
import com.gardatia.parser.ResponseParser
import com.s.bytes.toHex
import com.sdk.ppse.PpseResponse
import com.sdk.ppse.SelectPpseCommand
import com.support.data.ResponseValidator
import com.talrolio.mpos.sdk.card.apdu.base.ApduExchange
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.CardResponse
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData
import com.talrolio.mpos.sdk.card.apdu.error.ApduError
import com.talrolio.mpos.sdk.card.connectors.CardConnector
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointData

/**
 * A transaction over a card, run as a list of steps: next() runs the following step, complete()
 * ends it with an outcome. The steps share its context, state and card commands.
 */
class EmvTransaction(
    private val connector: CardConnector,
    private val context: Any,
    entryPointData: EntryPointData,
    private val steps: List<PaymentHandler>,
    private val onComplete: (Outcome) -> Unit,
) {
    class State(val entryPointData: EntryPointData) {
        var selectResponseData: Any? = null
    }

    /** The card commands: each SELECTs by name and gives the answer, content as its raw bytes. */
    inner class Commands {
        /** name: the directory's name as text ("2PAY.SYS.DDF01"). */
        fun selectPpse(name: String): PpseResponse =
            SelectPpseCommand(select(name.toByteArray().toHex()), parser, statusOk).execute(connector) as PpseResponse

        /** adfName: the application's name, hex. */
        @Suppress("UNCHECKED_CAST")
        fun selectApplication(adfName: String): CardResponse<Any?> =
            object : ApduExchange<String, CardResponse<Any?>, Any?, ApduError>(select(adfName), parser, statusOk) {
                override fun createResponse() = CardResponse<Any?>()
            }.execute(connector) as CardResponse<Any?>

        private fun select(name: String) = ApduRequest(0x00, 0xA4, 0x04, 0x00, HexStringCommandData(name))
    }

    private val state = State(entryPointData)
    private val commands = Commands()
    private var nextStep = 0

    fun context(): Any = context

    fun state(): State = state

    fun commands(): Commands = commands

    /** Runs the card exchanges of block, then what follows them. */
    fun execute(block: () -> Unit, then: () -> Unit = {}) {
        block()
        then()
    }

    /** Runs the next step, if any is left. */
    fun next() {
        steps.getOrNull(nextStep++)?.handle(this)
    }

    fun complete(outcome: Outcome) {
        onComplete(outcome)
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val parser = ApduContentProvider() as ResponseParser<Any?, ApduError>

        /** A good answer ends with status 90 00. */
        val statusOk = ResponseValidator<ByteArray> { it.size >= 2 && it[it.size - 2] == 0x90.toByte() && it.last() == 0.toByte() }
    }
}
