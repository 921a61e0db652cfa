/*
 * Accepts a format 2 processing-options response only when its payload parses to at most one
 * top-level element, then lets BaseParser flatten it. The too-many check throws inside try and is
 * rewrapped as "parsed incorrectly", with the original kept as the cause.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.List;

public final class GpoFormat2Parser extends BaseParser {

    @Override
    public final List<TlvElement> parse(final com.s.response.CardResponse response) throws com.s.gj.EmvException {
        return parseChecked(response);
    }

    //<editor-fold desc="private methods">
    private List<TlvElement> parseChecked(final com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
            final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);

            if (tags.size() > 1) {
                throw new com.s.gj.EmvException("Get Processing Options Response contains incorrect data");
            }

            return super.parse(response);

        } catch (Exception e) {
            throw new com.s.gj.EmvException("Get Processing Options Response is parsed incorrectly.", e);
        }
    }
    //</editor-fold>
}
