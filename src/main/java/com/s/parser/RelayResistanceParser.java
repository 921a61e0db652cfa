/*
 * Splits a relay-resistance response into four elements under tags 14648066 to 14648069. Its
 * single top-level element must hold exactly 10 value bytes, and the payload must start with the
 * format 1 byte. The four elements take bytes 0-3, 4-5, 6-7 and 8-9 of the value. The original
 * element is then removed, leaving only the four.
 */
package com.s.parser;

import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;

import java.util.List;

public final class RelayResistanceParser implements Parser {

    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
            final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);

            if (tags.size() != 1) throw new com.s.gj.EmvException("Relay Resistance Data Response is incorrect.");

            final TlvElement tag = tags.get(0);

            // The length is computed here but checked only after the template, so a wrong first
            // byte is reported before a wrong length.
            boolean isValidFormat = tag.getValue().length() == 0xA;

            if (!response.isFormat1()) {
                throw new com.s.gj.EmvException("Relay Resistance Response Template received from card is incorrect");
            }

            if (!isValidFormat) throw new com.s.gj.EmvException("Relay Resistance Response Length received from card is incorrect");

            final com.s.bytes.ByteArray rrData = tag.getValue();
            byte[] rawBytes = rrData.getBytes();

            byte[] measureStartTime = new byte[4];
            System.arraycopy(rawBytes, 0, measureStartTime, 0, 4);
            tags.add(ElementFactory.create(14648066, measureStartTime));

            byte[] measureEndTime = new byte[2];
            System.arraycopy(rawBytes, 4, measureEndTime, 0, 2);
            tags.add(ElementFactory.create(14648067, measureEndTime));

            byte[] accuracy = new byte[2];
            System.arraycopy(rawBytes, 6, accuracy, 0, 2);
            tags.add(ElementFactory.create(14648068, accuracy));

            byte[] minMeasureTime = new byte[2];
            System.arraycopy(rawBytes, 8, minMeasureTime, 0, 2);
            tags.add(ElementFactory.create(14648069, minMeasureTime));

            // Drop the template tag, keeping only the split-out fields.
            tags.remove(0);

            return tags;
        } catch (Exception e) {
            // Every earlier throw lands here as well, so callers only ever see this one message.
            throw new com.s.gj.EmvException("RelayResistance Response is incorrect");
        }
    }
}
