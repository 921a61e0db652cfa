/*
 * Exercises the rules that run against a PaymentData: filling defaults, requiring a tag, rejecting
 * tags by kind, and running a group of rules. Each rule's validate either changes the data in
 * place or throws IllegalArgumentException. A RuleGroup runs its list in the order it holds, so a
 * default placed ahead of a required check satisfies that check.
 */
package com.s.gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The validators read TagTable, which reads ViewConfiguration: Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RulesTest {

    /**
     * Builds a PaymentData holding exactly one tag, the input for every single-rule test.
     */
    private static PaymentData data(int tag, String hex) {
        PaymentData data = new PaymentData();
        data.putTag(tag, ByteArray.fromHex(hex));
        return data;
    }

    @Test
    public void defaultValueFillsOnlyAnAbsentTag() {
        PaymentData data = data(0x9F1A, "0840");
        // 9F1A already holds 0840, so its default 0250 is ignored. 5F2A is absent and takes its
        // default. The one-argument form leaves 9F53 present but with an empty value.
        new DefaultValueRule(0x9F1A, ByteArray.fromString("0250")).validate(data);
        new DefaultValueRule(0x5F2A, ByteArray.fromString("0978")).validate(data);
        new DefaultValueRule(0x9F53).validate(data);
        assertEquals("0840", data.getElement(0x9F1A).getValue().toHex());
        assertEquals("0978", data.getElement(0x5F2A).getValue().toHex());
        assertTrue(data.getElement(0x9F53).getValue().isEmpty());
    }

    @Test
    public void requiredTagRejectsAMissingOne() {
        new RequiredTagCheck(0x9F1A, "no country").validate(data(0x9F1A, "0840"));
        // The message given to the constructor becomes the exception message unchanged.
        assertEquals("no country", assertThrows(IllegalArgumentException.class,
                () -> new RequiredTagCheck(0x9F1A, "no country").validate(new PaymentData())).getMessage());
    }

    @Test
    public void configurationMayNotCarryCardTags() {
        new ReservedTagValidator().validate(data(0x9F1A, "0840"));
        // The message names the tag in hex without a 0x prefix.
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> new ReservedTagValidator().validate(data(0x5A, "5413"))).getMessage().contains("Tag 5A is reserved"));
    }

    @Test
    public void requestMayCarryOnlyTransactionParameters() {
        new TransactionParamValidator().validate(data(0x9F02, "000000001000"));
        // The same 9F1A that the reserved-tag validator accepts is rejected here, so the two
        // validators draw opposite lines.
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> new TransactionParamValidator().validate(data(0x9F1A, "0840"))).getMessage().contains("Tag 9F1A"));
    }

    @Test
    public void groupRunsItsRulesInOrder() {
        RuleGroup fillThenCheck = new RuleGroup();
        fillThenCheck.rules.add(new DefaultValueRule(0x9C));
        fillThenCheck.rules.add(new RequiredTagCheck(0x9C, "no type"));
        fillThenCheck.validate(new PaymentData());
        RuleGroup checkThenFill = new RuleGroup();
        // Reuses the same two rule objects in reverse order. The check now runs before the default
        // fills 9C, so it throws.
        checkThenFill.rules.add(fillThenCheck.rules.get(1));
        checkThenFill.rules.add(fillThenCheck.rules.get(0));
        assertThrows(IllegalArgumentException.class, () -> checkThenFill.validate(new PaymentData()));
    }
}
