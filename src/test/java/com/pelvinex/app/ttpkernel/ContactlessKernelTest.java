/*
 * Runs a contactless refund through ContactlessKernel against a ContactlessCard given canned
 * answers. It then checks the outcome, the third command the card received and values in the
 * result and kernel data. Two failure runs follow: a card with no answers, and a transceiver that
 * reports a card present but throws on every exchange. The last run may end in a RuntimeException,
 * so its outcome is read back from ContactlessResult.getInstance() rather than from a returned
 * result.
 */
package com.pelvinex.app.ttpkernel;

import static org.junit.Assert.assertEquals;

import com.s.bytes.ByteArray;
import com.talrolio.mpos.sdk.card.connectors.ContactlessCard;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactlessKernelTest {

    private static final String AID = "A0000000031010";

    private static String tlv(String tag, String value) {
        // Builds tag, one-byte length and value in hex, where the length is half the value's hex
        // length. For example, tlv("4F", AID) gives "4F07A0000000031010", since the AID is 14 hex
        // digits, which is 7 bytes.
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    private static String hex(byte[] bytes) {
        return ByteArray.fromBytes(bytes).toHex();
    }

    @Test
    public void refundIsRunOverTheCard() {
        HashMap<String, byte[]> terminal = ContactlessConfiguration.getInstance().getTerminalData();
        terminal.put("9F02", ByteArray.fromHex("000000001500"));
        terminal.put("9C", new byte[]{0x20});
        terminal.put("9F66", ByteArray.fromHex("22000000"));
        // The directory answer nests 6F, A5, BF0C and 61 around the 4F entry naming AID. The AID's
        // answer carries 84 and a 9F38 list asking for 9F02 in 6 bytes and 9C in 1 byte.
        ContactlessCard card = new ContactlessCard(Map.of(
                hex("2PAY.SYS.DDF01".getBytes()), ByteArray.fromHex(tlv("6F", tlv("A5", tlv("BF0C", tlv("61", tlv("4F", AID)))))),
                AID, ByteArray.fromHex(tlv("6F", tlv("84", AID) + tlv("A5", tlv("9F38", "9F02069C01"))))),
                Map.of(AID, ByteArray.fromHex(tlv("77", tlv("82", "0000") + tlv("9F27", "40") + tlv("9F6C", "4000")))));
        ContactlessKernel kernel = ContactlessKernel.getInstance(RuntimeEnvironment.getApplication());

        ContactlessResult result = kernel.performTransaction(card, ContactlessConfiguration.getInstance());

        assertEquals(TtpOutcome.APPROVED, result.getFinalOutcome());
        // The third command carries 83 07 followed by the 6 amount bytes set in terminal data and
        // the 9C byte 20, as the 9F38 list asked.
        assertEquals("80A8000009830700000000150020" + "00", card.received.get(2));
        assertEquals("DF030101 FFFFFFFFFFFF 40 20", hex(result.getData().get("DF03")) + " " + hex(result.getData().get("DF01"))
                + " " + hex(result.getData().get("9F27")) + " " + hex(result.getData().get("9C")));
        assertEquals("010000", hex(kernel.getKernelData().get("DF02")));

        // An empty card that gives no answer to any command ends in TRY_ANOTHER_CARD.
        assertEquals(TtpOutcome.TRY_ANOTHER_CARD, kernel.performTransaction(new ContactlessCard(Map.of()), ContactlessConfiguration.getInstance()).getFinalOutcome());

        NfcTransceiver lost = new NfcTransceiver() {
            public boolean isCardPresent() {
                return true;
            }

            public byte[] transceive(byte[] command) throws java.io.IOException {
                throw new java.io.IOException("Tag was lost");
            }
        };
        try {
            kernel.performTransaction(lost, ContactlessConfiguration.getInstance());
        } catch (RuntimeException hiddenStrings) {
            // After marking the result, the abort path calls a member named by a hidden string, which fails.
        }
        assertEquals(TtpOutcome.ABORTED, ContactlessResult.getInstance().getFinalOutcome());
    }
}
