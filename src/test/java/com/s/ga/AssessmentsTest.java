/*
 * Checks that each assessment built over one KernelData produces no outcome once its data is
 * present, and an outcome with a given error byte when that data is absent or out of range. Each
 * test puts tags into the transaction, card or terminal store and runs the check again. Later runs
 * within a test therefore see the earlier writes. JUnit builds a new instance per test, so each
 * test starts from its own KernelData.
 */
package com.s.ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.s.assessment.Assessment;
import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.tlv.ElementFactory;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.Optional;
import java.util.function.Function;

import org.junit.Test;

public class AssessmentsTest {

    /**
     * The single store that every Environment in a test reads, so a put before an assessment
     * changes what that assessment sees.
     */
    private final KernelData data = new KernelData();

    private static void put(ValueProvider store, int tag, String hex) {
        store.put(ElementFactory.create(tag, ByteArray.fromHex(hex)));
    }

    @SuppressWarnings("unchecked")
    private Optional<PaymentData> assess(Function<Environment, Assessment> check) {
        // Wraps the data in a new Environment whose message callback ignores every message, runs
        // the assessment and casts its result. An empty Optional is the passing case in every test
        // here.
        return (Optional<PaymentData>) check.apply(new Environment(data, message -> { })).performAssessment();
    }

    /** Byte of the outcome's Error Indication (DF8115): 1 is the L2 error, 2 the L3 error. */
    private static int error(Optional<PaymentData> outcome, int index) {
        // Optional.get throws NoSuchElementException on a passing check, so this is called only
        // where an outcome is expected.
        return outcome.get().getElement(0xDF8115).getValue().getByte(index);
    }

    @Test
    public void amountMustBePresent() {
        // With no 9F02 yet, the amount check reports 0x03 in byte 2 of DF8115. Once 9F02 is put,
        // the same check passes.
        assertEquals(0x03, error(assess(AmountAssessment::new), 2));
        put(data.transactionData(), 0x9F02, "000000001000");
        assertFalse(assess(AmountAssessment::new).isPresent());
    }

    @Test
    public void panExpiryAndCdol1MustBeReturned() {
        put(data.cardData(), 0x5A, "5413330089010012");
        put(data.cardData(), 0x5F24, "301231");
        // PAN and expiry alone do not satisfy the check. With 8C still absent it reports 0x01 in
        // byte 1.
        assertEquals(0x01, error(assess(MandatoryDataAssessment::new), 1));
        put(data.cardData(), 0x8C, "9F0206");
        assertFalse(assess(MandatoryDataAssessment::new).isPresent());
    }

    @Test
    public void amountAboveTheLimitSelectsNext() {
        put(data.transactionData(), 0x9F02, "000000001000");
        // A limit equal to the amount passes. Lowering the limit by one, to 999 against 1000,
        // yields error 0x05.
        put(data.terminalData(), 0xFF000002, "000000001000");
        assertFalse(assess(MaxLimitAssessment::new).isPresent());
        put(data.terminalData(), 0xFF000002, "000000000999");
        Optional<PaymentData> outcome = assess(MaxLimitAssessment::new);
        assertEquals(0x05, error(outcome, 1));
        // Only the first two bytes of DF8129 are compared; the rest of its value is not checked.
        assertEquals("5020", outcome.get().getElement(0xDF8129).getValue().toHex().substring(0, 4));
    }

    @Test
    public void sdaTagListMustHoldTheAipWhenFlagged() {
        // FF000013 set to 00 turns the check off. Set to 01, it demands 9F4A from the card, and a
        // 9F4A holding 82 satisfies it.
        put(data.terminalData(), 0xFF000013, "00");
        assertFalse(assess(SdaTagListAssessment::new).isPresent());
        put(data.terminalData(), 0xFF000013, "01");
        assertEquals(0x06, error(assess(SdaTagListAssessment::new), 1));
        put(data.cardData(), 0x9F4A, "82");
        assertFalse(assess(SdaTagListAssessment::new).isPresent());
    }

    @Test
    public void unpredictableNumberMustBePresent() {
        // With the terminal store lacking 9F37, byte 1 carries 0x0F.
        assertEquals(0x0F, error(assess(UnpredictableNumberAssessment::new), 1));
        put(data.terminalData(), 0x9F37, "01020304");
        assertFalse(assess(UnpredictableNumberAssessment::new).isPresent());
    }
}
