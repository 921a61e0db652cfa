/*
 * Parses a record response through BaseParser, after checking that the payload starts with 0x70
 * and holds exactly one top-level element.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.Collections;
import java.util.List;

public final class ReadRecordParser extends BaseParser {

    private final RecordTracker tracker;

    public ReadRecordParser(final RecordTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {

        // Once the tracker's read count is above 10, the response is not examined and an empty
        // list is returned, so from the 11th read onward nothing is produced.
        if (tracker.getReadCount() > 10) return Collections.emptyList();

        try {
            if ((!(response.payload.length <= 0) && response.isTemplate70())) {
                final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
                final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);
                if (tags.size() == 1) return super.parse(response);
            }
        } catch (Exception e) {
            throw new com.s.gj.EmvException("Read Record Response empty or incorrect Format.");
        }
        // Reached when the payload is empty, starts with another byte, or holds more than one
        // top-level element.
        throw new com.s.gj.EmvException("Read Record Response empty or incorrect Format.");
    }
}
