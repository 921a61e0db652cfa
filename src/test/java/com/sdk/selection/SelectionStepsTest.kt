/*
 * Runs an EmvTransaction with a PPSE selection step followed by an application selection step. The
 * card is a ContactlessCard stub that answers select commands by name from a map and records each
 * command's hex. The PPSE answer is kept in the CombinationSelection, the chosen candidate in
 * EntryPointData and the application's answer in the transaction state. outcomes collects what the
 * transaction reports.
 */
package com.sdk.selection

import com.gardatia.content.ApduContent
import com.s.bytes.ByteArray.fromHex
import com.s.bytes.toHex
import com.sdk.combination.CombinationSelection
import com.sdk.transaction.EmvTransaction
import com.sdk.transaction.Outcome
import com.talrolio.mpos.sdk.card.connectors.ContactlessCard
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointData
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectionStepsTest {
    private val ppse = "325041592E5359532E4444463031"
    /**
     * An FCI template 6F of 10 hex (16) bytes, holding tag 84 of 0E (14) bytes, which is the PPSE
     * name.
     */
    private val ppseFci = "6F10840E$ppse"
    /**
     * An FCI template 6F of 09 bytes, holding tag 84 with the 7-byte AID.
     */
    private val appFci = "6F098407A0000000041010"
    private val outcomes = mutableListOf<Outcome>()

    private fun candidate(aid: String) =
        EntryPointCandidate(aid, aid, null, null, false, Tlv("9F29"), false, false, false, false, listOf())

    private fun run(card: ContactlessCard, selection: CombinationSelection, data: EntryPointData): EmvTransaction {
        // One next() call runs through both steps; the lambda collects outcomes.
        val transaction = EmvTransaction(card, selection, data, listOf(PpseSelectionStep(), ApplicationSelectionStep())) { outcomes += it }
        transaction.next()
        return transaction
    }

    @Test
    fun selectsThePpseThenTheFirstCandidateThatAnswers() {
        val card = ContactlessCard(mapOf(ppse to fromHex(ppseFci), "A0000000041010" to fromHex(appFci)))
        val selection = CombinationSelection(listOf())
        val data = EntryPointData(listOf(candidate("A0000000031010"), candidate("A0000000041010")))
        val transaction = run(card, selection, data)

        assertEquals(ppseFci + "9000", (selection.ppseResponse!!.content as ApduContent).data.toHex())
        assertEquals("A0000000041010", data.selected!!.adfName)
        assertEquals(appFci + "9000", (transaction.state().selectResponseData as ApduContent).data.toHex())
        // Each select by name is 00A40400, Lc, the name, then Le 00. The first candidate has no
        // answer in the map, so the step tries the next one.
        assertEquals(listOf("00A404000E${ppse}00", "00A4040007A000000003101000", "00A4040007A000000004101000"), card.received)
        assertEquals(listOf<Outcome>(), outcomes)
    }

    @Test
    fun completesWhenNoCandidateAnswers() {
        val card = ContactlessCard(mapOf(ppse to fromHex(ppseFci)))
        val selection = CombinationSelection(listOf())
        run(card, selection, EntryPointData(listOf(candidate("A0000000031010"))))

        assertEquals(listOf(Outcome.CANDIDATES_EXHAUSTED), outcomes)
        // The PPSE select plus one candidate select.
        assertEquals(2, card.received.size)
    }
}
