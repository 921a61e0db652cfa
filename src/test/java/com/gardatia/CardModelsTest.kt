/*
 * Tests three parts of the card model. Clearing the PPSE and selection data must zero the bytes of
 * the TLVs they hold. tlvFor must turn a TransactionData into tag values. ApduContentProvider must
 * keep a card answer's raw bytes and flag a missing answer.
 */
package com.gardatia

import com.gardatia.apdu.CardApplication
import com.gardatia.apdu.DirectoryEntry
import com.gardatia.apdu.FciIssuerDataPpse
import com.gardatia.apdu.FciIssuerDataSelect
import com.gardatia.apdu.ProprietaryTemplateDataSelect
import com.gardatia.content.ApduContent
import com.gardatia.generic.ApduContentProvider
import com.gardatia.transaction.tlvFor
import com.s.bytes.toHex
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import java.time.LocalDate
import java.util.Currency
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CardModelsTest {

    @Test
    fun clearWipesTheSensitiveTlvs() {
        // The ADF name holds two bytes. After clear they are expected to read as two zeros, so
        // clear overwrites the content in place rather than only dropping the entry list.
        val adf = Tlv("4F", byteArrayOf(0xA0.toByte(), 4))
        val ppse = FciIssuerDataPpse(listOf(DirectoryEntry(adf, CardApplication(Tlv("50", byteArrayOf(1)), Tlv("87")), Tlv("9F2A"), Tlv("9F29"), 0)))
        ppse.clear()
        assertNull(ppse.directoryEntries)
        assertArrayEquals(byteArrayOf(0, 0), adf.content)

        val formFactor = Tlv("9F6E", byteArrayOf(1, 2))
        // The form factor TLV sits two levels down, inside FciIssuerDataSelect, so clearing the
        // outer template has to reach nested data as well.
        val select = ProprietaryTemplateDataSelect(fciIssuerData = FciIssuerDataSelect(Tlv("9F4D"), formFactor, listOf()))
        select.clear()
        assertArrayEquals(byteArrayOf(0, 0), formFactor.content)
    }

    @Test
    fun transactionDataGivesItsTlvs() {
        // The amount is six bytes, 12 34 in the last two. The currency comes back as two bytes
        // holding the ISO 4217 numeric code 978.
        val data = TransactionData(TransactionType.REFUND, Currency.getInstance("EUR"), byteArrayOf(0, 0, 0, 0, 0x12, 0x34), null,
            LocalDate.of(2025, 3, 9))
        assertEquals("0978", tlvFor(data, "5F2A")!!.content!!.toHex())
        assertEquals("000000001234", tlvFor(data, "9F02")!!.content!!.toHex())
        // A REFUND is given the transaction type byte 20.
        assertEquals("20", tlvFor(data, "9C")!!.content!!.toHex())
        // The date is encoded as three bytes, two digits each for year, month and day.
        assertEquals("250309", tlvFor(data, "9A")!!.content!!.toHex())
        // No field of the data supplies 9F37, so tlvFor answers null for that tag.
        assertNull(tlvFor(data, "9F37"))
    }

    @Test
    fun contentProviderKeepsTheAnswerBytes() {
        val provider = ApduContentProvider()
        // The two answer bytes 6F 00 come back unchanged in the content's data.
        assertEquals("6F00", (provider.parseContent(byteArrayOf(0x6F, 0)) as ApduContent).data.toHex())
        // A null error answer is reported as missing content.
        assertTrue(provider.parseError(null).isContentMissing)
    }
}
