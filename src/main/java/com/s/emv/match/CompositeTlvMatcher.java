package com.s.emv.match;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.common.Matcher;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class CompositeTlvMatcher implements Matcher {
    private final Matcher<Tlv> valueMatcher;
    private final Matcher<Tlv> baseMatcher;
    private final String tag;

    public CompositeTlvMatcher(Matcher matcher, String str) {
        this(matcher, (Matcher) new DefaultTlvMatcher(), str);
    }

    private CompositeTlvMatcher(Matcher<Tlv> matcher, Matcher<Tlv> matcher2, String str) {
        this.valueMatcher = matcher;
        this.baseMatcher = matcher2;
        this.tag = str;
    }

    @Override
    public final boolean matches(Object obj) {
        return test((Tlv) obj);
    }

    // a missing value matcher counts as a match
    public final boolean test(Tlv tlv) {
        Matcher<Tlv> matcher = this.valueMatcher;
        Boolean bool = matcher != null ? matcher.matches(tlv) : true;
        Pair to = TuplesKt.to(bool, Boolean.valueOf(this.valueMatcher == null));
        boolean baseMatches = this.baseMatcher.matches(tlv);
        Object[] objArr = new Object[4];
        objArr[0] = tlv.getTag();
        objArr[1] = Boolean.valueOf(baseMatches);
        objArr[2] = to.getFirst();
        objArr[3] = to.getSecond();
        if (((Boolean) to.getFirst()) && baseMatches) {
            return true;
        }
        return false;
    }
}
