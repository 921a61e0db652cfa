/*
 * Accepts a TLV only when its length lies inside the given IntRange, which includes both ends, so
 * a range of 1..4 admits lengths 1 through 4.
 */
package com.s.emv.match;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.common.Matcher;

import kotlin.ranges.IntRange;

public final class TlvLengthMatcher implements Matcher {
    private final IntRange lengthRange;

    public TlvLengthMatcher(IntRange lengthRange) {
        this.lengthRange = lengthRange;
    }

    @Override
    public final boolean matches(Object obj) {
        return this.lengthRange.contains(((Tlv) obj).getLength());
    }
}
