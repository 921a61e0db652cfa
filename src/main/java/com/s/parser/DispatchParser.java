/*
 * Picks a parser for a processing-options response by the first payload byte: format 1 goes to
 * GetProcessingOptionsParser and format 2 goes to GpoFormat2Parser.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.List;

public final class DispatchParser implements Parser {

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        if (!(response.payload.length <= 0)) {
            if (response.isFormat1()) return new GetProcessingOptionsParser().parse(response);

            if (response.isFormat2()) return new GpoFormat2Parser().parse(response);
        }

        // Both an empty payload and any other first byte end here, so both are reported as
        // "empty".
        throw new com.s.gj.EmvException("Get Processing Options Command Response is empty");
    }
}
