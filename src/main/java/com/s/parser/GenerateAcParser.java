/*
 * Routes a cryptogram response by its first payload byte to the format 1 or format 2 parser. Both
 * parsers are built once in the constructor and reused. Any failure from either is replaced by one
 * message with no cause, and that same message is thrown below for an empty payload or any other
 * first byte.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.List;

public final class GenerateAcParser implements Parser {

    private Format1AcParser format1Parser;
    private Format2AcParser format2Parser;

    public GenerateAcParser() {
        format1Parser = new Format1AcParser();
        format2Parser = new Format2AcParser();
    }

    @Override
    public final List<TlvElement> parse(final com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            if (!(response.payload.length <= 0) && response.isFormat1()) {
                return format1Parser.parse(response);
            }
            if (!(response.payload.length <= 0) && response.isFormat2()) {
                return format2Parser.parse(response);
            }
        } catch (Exception e) {
            throw new com.s.gj.EmvException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
        }
        throw new com.s.gj.EmvException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
    }
}
