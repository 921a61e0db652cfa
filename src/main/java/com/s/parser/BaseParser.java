/*
 * Parses a response payload into TLV elements and flattens the result. Constructed elements with a
 * known tag type are replaced by their children, recursively. Primitive elements and UNKNOWN-typed
 * elements are kept whole. parse resets the shared results list, and collect then appends into it,
 * so collect only works when called from inside parse.
 */
package com.s.parser;

import com.s.emv.TlvElement;
import com.s.emv.EmvTag;

import java.util.ArrayList;
import java.util.List;

public class BaseParser implements Parser {

    protected final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    private List<TlvElement> results;

    @Override
    public List<TlvElement> parse(final com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
            results = new ArrayList<>();

            final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);
            collect(tags);

            return results;
        } catch (Exception e) {
            // Any failure, including one raised deep inside collect, comes out as this same
            // EmvException, and the original cause is dropped.
            throw new com.s.gj.EmvException("Parsing Failed.");
        }
    }

    // Flattens constructed tags of a known type into their children.
    private void collect(final List<TlvElement> elements) throws Exception {
        for (TlvElement element : elements) {
            if (element.isConstructed() && element.getTagType() != EmvTag.Type.UNKNOWN) {
                collect(element.getChildren());
            } else {
                results.add(element);
            }
        }
    }
}
