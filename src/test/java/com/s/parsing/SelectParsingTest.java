/*
 * Checks the select response parsers, which build FCI models rather than flat lists. It also
 * checks the response wrappers that report success and execution failure and clear their data. The
 * tlv helper and the PPSE constant are imported by CardParsersTest, so changing either changes
 * those tests too. Each select parser is composed of an FCI template parser over a parser for the
 * proprietary template and its issuer data.
 */
package com.s.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardatia.apdu.DirectoryEntry;
import com.gardatia.apdu.FciIssuerDataSelect;
import com.gardatia.apdu.FciTemplate;
import com.gardatia.apdu.ProprietaryTemplateDataSelect;
import com.gardatia.gpo.TlvList;
import com.gardatia.parser.FciTemplateParser;
import com.gardatia.selectresponse.SelectResponseContent;
import com.s.bytes.ByteArray;
import com.s.model.IssuerDiscretionaryData;
import com.s.readrecord.ReadRecordResponse;
import com.s.select.SelectResultResponse;
import com.s.selectresponse.SelectResponse;
import com.s.z.LogEntryAdapter;
import com.s.z.ProprietaryTemplateAdapter;
import com.s.z.SelectAdapter;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.List;

import org.junit.Test;

public class SelectParsingTest {

    /** A TLV in hex: the tag, its length (under 128) and the parts of its value. */
    public static String tlv(String tag, String... parts) {
        // Joins the parts, then writes the length as the hex character count halved, in two hex
        // digits. For example, tlv("80", "1980", "08010100") has 12 characters, so length 06,
        // giving 8006198008010100.
        String value = String.join("", parts);
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    /** The PPSE FCI: a Visa entry, an entry without AID, a Mastercard entry. */
    public static final String PPSE = tlv("6F", tlv("84", "325041592E5359532E4444463031"), tlv("A5", tlv("BF0C",
            tlv("61", tlv("4F", "A0000000031010"), tlv("50", "56495341"), tlv("87", "01")),
            tlv("61", tlv("50", "5858")),
            tlv("61", tlv("4F", "A0000000041010"), tlv("87", "02")))));

    private static String hex(Tlv tlv) {
        // Hex of a Tlv's content; content is read straight from getContent, which is null for an
        // absent field.
        return ByteArray.fromBytes(tlv.getContent()).toHex();
    }

    @Test
    public void ppseAndApplicationSelectGiveTheirModels() {
        SelectResponseParser ppseParser = new SelectResponseParser(
                new FciTemplateParser<>(new FciDiscretionaryDataParser(new ApplicationDirectoryParser())));
        FciTemplate<?> ppse = ((SelectResponseContent) ppseParser.parseContent(ByteArray.fromHex(PPSE))).getFciTemplate();
        assertEquals("325041592E5359532E4444463031", hex(ppse.getDfName()));
        List<DirectoryEntry> entries = ((IssuerDiscretionaryData) ppse.getFciProprietaryTemplate()).getFciIssuerData().getDirectoryEntries();
        // Unlike FciParser, the model keeps all three entries. The one without 4F has an ADF name
        // with null content and an empty priority.
        assertEquals(3, entries.size());
        assertEquals("A0000000031010", hex(entries.get(0).getAdfName()));
        assertEquals("56495341", hex(entries.get(0).getCardApplication().getApplicationLabel()));
        assertNull(entries.get(1).getAdfName().getContent());
        assertEquals("A0000000041010", hex(entries.get(2).getAdfName()));
        assertEquals("02", hex(entries.get(2).getCardApplication().getApplicationPriority()));
        assertEquals(0, hex(entries.get(1).getCardApplication().getApplicationPriority()).length());
        // A bare status word yields content with no FCI template. parseError returns a
        // SelectApduError even for null input.
        assertNull(((SelectResponseContent) ppseParser.parseContent(ByteArray.fromHex("9000"))).getFciTemplate());
        assertTrue(ppseParser.parseError(null) instanceof SelectApduError);

        SelectAdapter adfParser = new SelectAdapter(new FciTemplateParser<>(new ProprietaryTemplateAdapter(new LogEntryAdapter())));
        // An application FCI with label, priority, 9F38 and a BF0C holding three tags.
        String adf = tlv("6F", tlv("84", "A0000000031010"), tlv("A5", tlv("50", "56495341"), tlv("87", "01"),
                tlv("9F38", "9F6604"), tlv("BF0C", tlv("9F4D", "0B0A"), tlv("9F6E", "20700000"), tlv("9F5A", "1108400840"))));
        FciTemplate<?> fci = ((SelectResponseContent) adfParser.parseContent(ByteArray.fromHex(adf))).getFciTemplate();
        assertEquals("A0000000031010", hex(fci.getDfName()));
        ProprietaryTemplateDataSelect template = (ProprietaryTemplateDataSelect) fci.getFciProprietaryTemplate();
        assertEquals("01", hex(template.getCardApplication().getApplicationPriority()));
        FciIssuerDataSelect issuerData = template.getFciIssuerData();
        // The issuer data lists only 9F5A; 9F4D and 9F6E do not appear in it.
        assertEquals("[9F5A=1108400840]", issuerData.getIssuerData().toString());
        assertTrue(adfParser.parseError(ByteArray.fromHex("6A82")) instanceof SelectApduError);
    }

    @Test
    public void responsesTellSuccessAndFailureAndClearTheirData() {
        ReadRecordResponse record = new ReadRecordResponse();
        Tlv pan = new Tlv("5A", "4761739001010010");
        record.setContent(new TlvList(List.of(pan)));
        assertTrue(record.isSuccessful() && !record.isExecutionFailed());
        // clear overwrites the bytes of the very Tlv the caller passed in, leaving zeros of the
        // same length.
        record.clear();
        assertEquals("5A=0000000000000000", pan.toString());
        ReadRecordResponse noAnswer = new ReadRecordResponse();
        // An error built with null marks the response as an execution failure. clear on a response
        // with no content completes without throwing.
        noAnswer.setError(new ReadRecordError(null));
        noAnswer.clear();
        assertTrue(noAnswer.isExecutionFailed() && !noAnswer.isSuccessful());

        SelectResponse select = new SelectResponse();
        select.setError(new SelectApduError(ByteArray.fromHex("6A82")));
        // A status-word error is unsuccessful but is not an execution failure.
        assertFalse(select.isSuccessful() || select.isExecutionFailed());
        SelectResultResponse result = new SelectResultResponse();
        // A result with no content is not successful. Setting content, even with a null FCI, makes
        // it successful.
        assertFalse(result.isSuccessful());
        result.setContent(new SelectResponseContent(null));
        assertTrue(result.isSuccessful() && !result.isExecutionFailed());
        assertTrue(result.toString().startsWith("SelectResultResponse{result=SelectResponseContent("));
    }
}
