/*
 * Runs the CVM steps (list presence, support, on-device CVM, list format) and a whole
 * TransactionFlow on a fresh KernelData seeded with tag 82 and an optional 8E list. Each case
 * checks the step's result and what the step wrote. result() joins two outcome bytes with 9F34 and
 * 95 as hex, so each case compares one string.
 */
package com.zalratec.cvm;

import static org.junit.Assert.assertEquals;

import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.tlv.ElementFactory;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.Optional;

import org.junit.Test;

public class CvmAssessmentTest {

    private KernelData kernel;
    private Environment environment;

    private void put(ValueProvider store, int tag, String hex) {
        store.put(ElementFactory.create(tag, ByteArray.fromHex(hex)));
    }

    /** The outcome's CVM and receipt bytes, then CVM Results and TVR. */
    private String result() {
        // Hex characters 6 to 10 are the fourth and fifth bytes of DF8129 in the built outcome.
        String parameters = kernel.outcome.builder.build().getElement(0xDF8129).data().toHex();
        return parameters.substring(6, 10) + " " + kernel.terminalData().get(0x9F34).data().toHex()
                + " " + kernel.terminalData().get(0x95).data().toHex();
    }

    private void start(String aip, String cvmList) {
        kernel = new KernelData();
        environment = new Environment(kernel, message -> { });
        // Both start empty so that result() can read them; the expected strings show that the
        // steps write 3 and 5 bytes.
        put(kernel.terminalData(), 0x9F34, "");
        put(kernel.terminalData(), 0x95, "");
        put(kernel.cardData(), 0x82, aip);
        if (cvmList != null) {
            put(kernel.cardData(), 0x8E, cvmList);
        }
    }

    @Test
    public void checksStopOrGoOn() {
        start("1000", null);
        assertEquals(false, new CvmListPresenceCheck(environment).performAssessment());
        assertEquals("0000 1F0000 2000000000", result());

        start("0000", "00000000000000001F00");
        assertEquals(true, new CvmListPresenceCheck(environment).performAssessment());
        assertEquals(false, new CvmSupportCheck(environment).performAssessment());
        assertEquals("0000 1F0000 0000000000", result());
        start("1000", "00000000000000001F00");
        assertEquals(true, new CvmSupportCheck(environment).performAssessment());

        // With 9F02 above DF8126 the step stops with CVM Results 010002 and outcome bytes 3000.
        // Below it, the results are 1F0002 and 0000. With DF811B set to 00 the step goes on.
        start("1200", null);
        put(kernel.transactionData(), 0xDF811B, "20");
        put(kernel.transactionData(), 0xDF8126, "000000010000");
        put(kernel.transactionData(), 0x9F02, "000000020000");
        assertEquals(false, new OnDeviceCvmCheck(environment).performAssessment());
        assertEquals("3000 010002 0000000000", result());
        put(kernel.transactionData(), 0x9F02, "000000005000");
        assertEquals(false, new OnDeviceCvmCheck(environment).performAssessment());
        assertEquals("0000 1F0002 0000000000", result());
        put(kernel.transactionData(), 0xDF811B, "00");
        assertEquals(true, new OnDeviceCvmCheck(environment).performAssessment());

        // Eight bytes hold the two amounts and no rule, so the format check returns an outcome
        // with DF8115 ending in FF and the DF812D byte in FF8105; a ten-byte list gives an empty
        // Optional.
        start("1000", "000000000000001F");
        put(kernel.transactionData(), 0xDF812D, "AB");
        PaymentData outcome = (PaymentData) ((Optional<?>) new CvmListFormatCheck(environment).performAssessment()).get();
        assertEquals("0006000000FF", outcome.getElement(0xDF8115).data().toHex());
        assertEquals("AB", outcome.getElement(0xFF8105).data().toHex());
        start("1000", "00000000000000001F00");
        assertEquals(Optional.empty(), new CvmListFormatCheck(environment).performAssessment());
    }

    /** Rules: online PIN if supported (else the next rule), signature if supported, no CVM if supported. */
    private String walk(String capabilities) {
        start("1000", "0000000000000000" + "4203" + "1E03" + "1F03");
        put(kernel.terminalData(), 0x9F33, capabilities);
        assertEquals(true, new TransactionFlow(environment).performAssessment());
        return result();
    }

    @Test
    public void cvmListIsWalkedToTheFirstRuleThatApplies() {
        // The first byte of CVM Results shows the rule used: 42 for E04000, 1E for E02000, 1F for
        // E00800. E00000 uses no rule, giving 1F0001 and 80 in the TVR's third byte.
        assertEquals("2000 420300 0000040000", walk("E04000"));
        assertEquals("1008 1E0300 0000000000", walk("E02000"));
        assertEquals("0000 1F0302 0000000000", walk("E00800"));
        assertEquals("0000 1F0001 0000800000", walk("E00000"));
    }
}
