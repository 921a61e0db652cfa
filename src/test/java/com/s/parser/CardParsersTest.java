/*
 * Feeds card responses, built as hex TLV plus a trailing status word, to each response parser. It
 * checks the flat element list returned, the models built and which malformed inputs raise
 * EmvException. CardResponse splits the status word from the payload first. Each parser then reads
 * that payload according to its outer template. ReadRecordParser also consults a shared
 * RecordTracker that counts records read.
 */
package com.s.parser;

import static com.s.parsing.SelectParsingTest.PPSE;
import static com.s.parsing.SelectParsingTest.tlv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.bytes.ByteArray;
import com.s.emv.TlvElement;
import com.s.gj.EmvException;
import com.s.response.CardResponse;
import com.s.tag.ApplicationEntry;
import com.s.tlv.InterchangeProfile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaseParser reaches TlvElement.getTagType(), whose TagTable reads ViewConfiguration: Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardParsersTest {

    /**
     * Appends 9000 so the response counts as successful; tests needing another word build
     * CardResponse directly.
     */
    static CardResponse answer(String hex) {
        return new CardResponse(ByteArray.fromHex(hex + "9000"));
    }

    /**
     * Turns each element into its TAG=VALUE hex string, so whole lists compare as strings.
     */
    static List<String> tags(List<TlvElement> elements) {
        List<String> out = new ArrayList<>();
        for (TlvElement element : elements) {
            out.add(element.toString());
        }
        return out;
    }

    @Test
    public void cardResponseSplitsPayloadAndStatusWord() {
        // The last two bytes become the status word and the rest the payload. The payload's first
        // byte picks the template: 70, 80 for format 1, 77 for format 2.
        CardResponse ok = answer("7003010203");
        assertArrayEquals(ByteArray.fromHex("7003010203"), ok.payload);
        assertArrayEquals(ByteArray.fromHex("9000"), ok.statusWord);
        assertTrue(ok.success && ok.isTemplate70() && !ok.isFormat1() && !ok.isFormat2());
        assertTrue(answer("8000").isFormat1() && answer("7700").isFormat2());
        // A lone status word other than 9000 leaves an empty payload and no success. A single byte
        // cannot hold a status word and is not successful either.
        CardResponse notFound = new CardResponse(ByteArray.fromHex("6A82"));
        assertFalse(notFound.success || notFound.isTemplate70());
        assertEquals(0, notFound.payload.length);
        assertFalse(new CardResponse(ByteArray.fromHex("90")).success);
    }

    @Test
    public void fciGivesOneEntryPerDirectoryEntryWithAnAid() throws EmvException {
        // The PPSE has three 61 entries, but the middle one has no 4F, so only two entries are
        // returned. The last carries index 2.
        List<TlvElement> entries = new FciParser().parse(answer(PPSE));
        assertEquals(2, entries.size());
        ApplicationEntry mastercard = (ApplicationEntry) entries.get(1);
        assertEquals(2, mastercard.index);
        assertEquals("A0000000041010", mastercard.tags.get(0x4F).getValue().toHex());
        // An entry's toString rebuilds it as tag 61 followed by its raw child TLVs.
        assertEquals("61=" + tlv("4F", "A0000000041010") + tlv("87", "02"), mastercard.toString());
        // BaseParser flattens the same FCI into its primitive elements in order, including the 50
        // of the entry without an AID. The constructed templates themselves are left out.
        assertEquals(List.of("84=325041592E5359532E4444463031", "4F=A0000000031010", "50=56495341", "87=01",
                "50=5858", "4F=A0000000041010", "87=02"), tags(new BaseParser().parse(answer(PPSE))));
        // An FCI holding only 84 and no A5 is rejected, and so is a response under 70.
        assertThrows(EmvException.class, () -> new FciParser().parse(answer(tlv("6F", tlv("84", "01")))));
        assertThrows(EmvException.class, () -> new FciParser().parse(answer(tlv("70", ""))));
    }

    @Test
    public void processingOptionsAndCryptogramsInBothFormats() throws EmvException {
        // Format 1 gives its first two bytes as 82 and the rest as 94, and the 82 element is built
        // as an InterchangeProfile. Format 2 yields its children as listed.
        List<TlvElement> format1 = new DispatchParser().parse(answer(tlv("80", "1980", "08010100")));
        assertEquals(List.of("82=1980", "94=08010100"), tags(format1));
        assertTrue(format1.get(0) instanceof InterchangeProfile);
        assertEquals(List.of("82=1980", "94=08010100", "9F36=0001"), tags(new DispatchParser().parse(
                answer(tlv("77", tlv("82", "1980"), tlv("94", "08010100"), tlv("9F36", "0001"))))));
        // An empty payload throws, and so does a format-1 payload holding only the two bytes for
        // 82.
        assertThrows(EmvException.class, () -> new DispatchParser().parse(answer("")));
        assertThrows(EmvException.class, () -> new DispatchParser().parse(answer(tlv("80", "1980"))));

        List<String> expected = List.of("9F27=80", "9F36=0001", "9F26=1122334455667788", "9F10=0A0B0C");
        // Format 1 is split at fixed widths: one byte of 9F27, two of 9F36, eight of 9F26 and the
        // rest as 9F10. Format 2 yields the same list in the same order.
        assertEquals(expected, tags(new GenerateAcParser().parse(answer(tlv("80", "80", "0001", "1122334455667788", "0A0B0C")))));
        assertEquals(expected, tags(new GenerateAcParser().parse(answer(tlv("77", tlv("9F27", "80"), tlv("9F36", "0001"),
                tlv("9F26", "1122334455667788"), tlv("9F10", "0A0B0C"))))));
        // Three bytes are too short for the fixed widths, and two templates in one response are
        // rejected.
        assertThrows(EmvException.class, () -> new GenerateAcParser().parse(answer(tlv("80", "800001"))));
        assertThrows(EmvException.class, () -> new GenerateAcParser().parse(answer(tlv("77", "") + tlv("77", ""))));
    }

    @Test
    public void recordsAndRelayResistanceData() throws EmvException {
        RecordTracker tracker = new RecordTracker();
        String record = tlv("70", tlv("5A", "4761739001010010"), tlv("5F24", "251231"));
        // A 70 record yields its children.
        assertEquals(List.of("5A=4761739001010010", "5F24=251231"), tags(new ReadRecordParser(tracker).parse(answer(record))));
        // A 77 template, two records in one response, and a 70 whose length byte 05 exceeds the
        // bytes that follow are all rejected.
        assertThrows(EmvException.class, () -> new ReadRecordParser(tracker).parse(answer(tlv("77", ""))));
        assertThrows(EmvException.class, () -> new ReadRecordParser(tracker).parse(answer(record + record)));
        assertThrows(EmvException.class, () -> new ReadRecordParser(tracker).parse(answer("7005")));
        // After eleven counted reads, the parser returns an empty list for the same valid record
        // instead of its elements.
        for (int i = 0; i < 11; i++) {
            tracker.countRead();
        }
        assertTrue(new ReadRecordParser(tracker).parse(answer(record)).isEmpty());

        // Ten bytes under 80 split into 4, 2, 2 and 2 bytes as DF8302 to DF8305. Nine bytes, or
        // the same ten under 77, throw.
        assertEquals(List.of("DF8302=01020304", "DF8303=0506", "DF8304=0708", "DF8305=090A"),
                tags(new RelayResistanceParser().parse(answer(tlv("80", "0102030405060708090A")))));
        assertThrows(EmvException.class, () -> new RelayResistanceParser().parse(answer(tlv("80", "010203040506070809"))));
        assertThrows(EmvException.class, () -> new RelayResistanceParser().parse(answer(tlv("77", "0102030405060708090A"))));
    }
}
