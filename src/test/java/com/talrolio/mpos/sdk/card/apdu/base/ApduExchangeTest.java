/*
 * Runs a processing-options exchange against a simulated contactless card. It checks how the
 * parsed response reports success, an empty result, a refusal and a lost card. The card first
 * receives a select command for the application. The exchange then sends its request, checks the
 * answer's status with a validator and lets the parser fill a TLV response.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardatia.gpo.TlvResponse;
import com.gardatia.gpoparser.ProcessingOptionsConnector;
import com.s.bytes.ByteArray;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.support.data.ResponseValidator;
import com.talrolio.mpos.sdk.card.connectors.ContactlessCard;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** A GET PROCESSING OPTIONS exchange: ApduExchange with the GPO parser and its TlvResponse. */
public class ApduExchangeTest {

    private static final String AID = "A0000000041010";

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static TlvResponse gpo(ContactlessCard card) {
        // The validator accepts an answer only if it has at least two bytes and the second-to-last
        // byte is 0x90. A shorter answer fails the check instead of indexing out of range.
        ResponseValidator<byte[]> ok = data -> data.length >= 2 && data[data.length - 2] == (byte) 0x90;
        ApduRequest<String> request = new ApduRequest<>(0x80, 0xA8, 0, 0, new HexStringCommandData("8300"));
        // The raw anonymous subclass supplies the response object that the parser fills, which is
        // why the unchecked warnings are suppressed.
        ApduExchange exchange = new ApduExchange(request, new ProcessingOptionsConnector(), ok) {
            @Override
            public Object createResponse() {
                return new TlvResponse();
            }
        };
        return (TlvResponse) exchange.execute(card);
    }

    /** A card whose application is selected, with its GPO answer. */
    private static ContactlessCard selected(String processingOptions) {
        // The card knows one file and one processing-options answer, both keyed by the application
        // id.
        Map<String, byte[]> files = Collections.singletonMap(AID, ByteArray.fromHex("6F098407A0000000041010"));
        ContactlessCard card = new ContactlessCard(files, Collections.singletonMap(AID, ByteArray.fromHex(processingOptions)));
        // The select command becomes the card's first received command, ahead of the exchange's
        // request.
        card.execute(new ApduRequest<>(0, 0xA4, 4, 0, new HexStringCommandData(AID)));
        return card;
    }

    @Test
    public void answerBecomesTheTemplatesTlvsOrAnError() {
        assertEquals("8300", new HexStringCommandData("8300").toHexString());
        ContactlessCard card = selected("770A82021980940408010100");
        TlvResponse answer = gpo(card);
        assertTrue(answer.isSuccessful());
        assertEquals("00A4040007A000000004101000", card.received.get(0));
        // The card records each command it receives as hex. This lets the test see the exact bytes
        // sent, with a length byte before the command data and a trailing byte after it.
        assertEquals("80A8000002830000", card.received.get(1));
        assertEquals("[82=1980, 94=08010100]", answer.getTlvList().toString());
        // clear zeroes each TLV's content in place but keeps the entries, so the second entry now
        // holds four zero bytes.
        answer.clear();
        assertArrayEquals(new byte[4], answer.getTlvList().tlvs.get(1).getContent());

        TlvResponse format1 = gpo(selected("8006198008010100"));
        // This answer is accepted yet produces no TLVs.
        assertTrue(format1.isSuccessful() && format1.getTlvList().tlvs.isEmpty());

        // A card with no files answers with a refusal. The exchange did run, so this is not an
        // execution failure, and the error is the processing-options type.
        TlvResponse refused = gpo(new ContactlessCard(Collections.emptyMap()));
        assertFalse(refused.isSuccessful() || refused.isExecutionFailed());
        assertTrue(refused.getError() instanceof GetProcessingOptionsError);

        ContactlessCard gone = selected("7700");
        // Taking the card away makes the exchange itself fail, which is reported separately from a
        // refusal.
        gone.present = false;
        assertTrue(gpo(gone).isExecutionFailed());
    }
}
