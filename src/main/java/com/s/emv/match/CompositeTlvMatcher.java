/*
 * Combines two checks on one TLV: it matches only when the value matcher and a base matcher both
 * accept it, and the public constructor always uses a DefaultTlvMatcher as the base. matches casts
 * its argument to Tlv and hands it to test.
 */
package com.s.emv.match;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.common.Matcher;

public final class CompositeTlvMatcher implements Matcher {
    private final Matcher<Tlv> valueMatcher;
    private final Matcher<Tlv> baseMatcher;
    private final String tag;

    public CompositeTlvMatcher(Matcher valueMatcher, String tag) {
        this(valueMatcher, new DefaultTlvMatcher(), tag);
    }

    private CompositeTlvMatcher(Matcher<Tlv> valueMatcher, Matcher<Tlv> baseMatcher, String tag) {
        this.valueMatcher = valueMatcher;
        this.baseMatcher = baseMatcher;
        this.tag = tag;
    }

    @Override
    public final boolean matches(Object obj) {
        // An argument that is not a Tlv fails this cast with a ClassCastException instead of
        // returning false.
        return test((Tlv) obj);
    }

    // a missing value matcher counts as a match
    public final boolean test(Tlv tlv) {
        Matcher<Tlv> matcher = this.valueMatcher;
        Boolean valueMatches = matcher != null ? matcher.matches(tlv) : true;
        // The base matcher is evaluated even when the value check has already failed.
        boolean baseMatches = this.baseMatcher.matches(tlv);
        if (valueMatches && baseMatches) {
            return true;
        }
        return false;
    }
}
