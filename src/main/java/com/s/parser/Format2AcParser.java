/*
 * Accepts a format 2 cryptogram response only when its payload parses to at most one top-level
 * element, then passes it to BaseParser for flattening.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.List;

public final class Format2AcParser extends BaseParser {

    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        return parseChecked(response);
    }

    //<editor-fold desc="private methods">

    private List<TlvElement> parseChecked(final com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
            final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);

            // This throw happens inside try, so the catch below rewraps it as "parsed incorrectly"
            // and keeps it as the cause.
            if (tags.size() > 1)
                throw new com.s.gj.EmvException("Generate Ac Response contains incorrect data");

            return super.parse(response);

        } catch (Exception e) {
            throw new com.s.gj.EmvException("Generate Ac Response is parsed incorrectly.", e);
        }
    }
    //</editor-fold>
}
