/*
 * Checks TlvLengthMatcher against an inclusive 2 to 4 byte range, and CompositeTlvMatcher, which
 * combines a tag with an optional length matcher.
 */
package com.s.emv.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.ranges.IntRange;

import org.junit.Test;

public class TlvMatcherTest {

    @Test
    public void lengthAndCompositeMatchersMatchAndReject() {
        TlvLengthMatcher length = new TlvLengthMatcher(new IntRange(2, 4));
        assertTrue(length.matches(new Tlv("9F02", new byte[3])));
        assertFalse(length.matches(new Tlv("9F02", new byte[6])));

        // A 5-byte value fails the inner length matcher, so the composite fails even though the
        // tag agrees.
        assertTrue(new CompositeTlvMatcher(length, "9F02").matches(new Tlv("9F02", new byte[2])));
        assertFalse(new CompositeTlvMatcher(length, "9F02").matches(new Tlv("9F02", new byte[5])));
        // With no length matcher, any present value matches, even one of zero bytes. A Tlv built
        // without a value does not match.
        assertTrue(new CompositeTlvMatcher(null, "9F02").matches(new Tlv("9F02", new byte[0])));
        assertFalse(new CompositeTlvMatcher(null, "9F02").matches(new Tlv("9F02")));
    }
}
