package com.s.emv.match;

import com.s.common.Matcher;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

/** The base test of a TLV: it holds a value. */
public final class DefaultTlvMatcher implements Matcher<Tlv> {

    @Override
    public boolean matches(Tlv tlv) {
        return tlv.getContent() != null;
    }
}
