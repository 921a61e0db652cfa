/*
 * Splits a format 1 processing-options response into two elements: the first 2 value bytes go
 * under tag 130 and the rest go under tag 148. Unlike the BaseParser subclasses, this parser never
 * flattens nested elements.
 */
package com.s.parser;

import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;

import java.util.ArrayList;
import java.util.List;

public final class GetProcessingOptionsParser implements Parser {

    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        return parseFormat1(com.s.bytes.ByteArray.fromBytes(response.payload));
    }

    //<editor-fold desc="parse format method">

    private List<TlvElement> parseFormat1(final com.s.bytes.ByteArray data) throws com.s.gj.EmvException {
        List<TlvElement> tags;
        try {
            tags = com.s.tlv.TlvParser.parseList(data, null);
            // Exactly one top-level element is allowed; this throw is caught just below and
            // replaced by the "incorrect Format" message.
            if (tags.size() != 1) {
                throw new com.s.gj.EmvException("Get Processing Options Command Response is empty");
            }
        } catch (Exception e) {
            throw new com.s.gj.EmvException("Get Processing Options Command Response is empty or is in incorrect Format.");
        }

        final TlvElement tag = tags.get(0);
        final int length = tag.getValue().length();

        // At least 6 value bytes are needed, so the tag 148 part is always at least 4 bytes; this
        // check sits outside try and so keeps its own message.
        if (length < 6) {
            throw new com.s.gj.EmvException("Get Processing Options Command Response is incorrect in length");
        }

        final com.s.bytes.ByteArray templateData = tag.getValue();

        final List<TlvElement> results = new ArrayList<>();
        final byte[] aip = new byte[2];
        System.arraycopy(templateData.getBytes(), 0, aip, 0, 2);
        results.add(ElementFactory.create(130, aip));

        // For a 10-byte value, bytes 2 through 9 become an 8-byte element.
        final int aflLength = templateData.length() - 2;
        final byte[] afl = new byte[aflLength];
        System.arraycopy(templateData.getBytes(), 2, afl, 0, aflLength);
        results.add(ElementFactory.create(148, afl));

        return results;
    }
    //</editor-fold>
}
