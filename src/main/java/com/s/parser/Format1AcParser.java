/*
 * Splits a format 1 cryptogram response into separate elements. Its single top-level element must
 * hold 11 to 43 value bytes. Byte 0 goes under 40743, bytes 1-2 under 40758, bytes 3-10 under
 * 40742, and any remainder under 40720. The original element is then removed. Every failure,
 * including the checks inside try, leaves as one EmvException with the same message.
 */
package com.s.parser;

import com.s.emv.TlvElement;
import com.s.tlv.ElementFactory;

import java.util.List;

public final class Format1AcParser implements Parser {

    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        try {
            final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
            final List<TlvElement> tags = com.s.tlv.TlvParser.parseList(data, null);

            // Exactly one top-level element is required; anything else is rejected before the
            // value is sliced.
            if (tags.size() != 1)
                throw new com.s.gj.EmvException("Generate Application Cryptogram Response is empty or is in incorrect Format.");

            final TlvElement tag = tags.get(0);
            final int length = tag.getValue().length();

            if (!(length >= 11 && length <= 43)) throw new com.s.gj.EmvException("Generate Application Cryptogram Response is empty or is in incorrect Format.");

            final byte[] rawBytes = tag.getValue().getBytes();
            final byte[] cid = new byte[1];
            System.arraycopy(rawBytes, 0, cid, 0, 1);
            tags.add(ElementFactory.create(40743, cid));

            final byte[] atc = new byte[2];
            System.arraycopy(rawBytes, 1, atc, 0, 2);
            tags.add(ElementFactory.create(40758, atc));

            final byte[] ac = new byte[8];
            System.arraycopy(rawBytes, 3, ac, 0, 8);
            tags.add(ElementFactory.create(40742, ac));

            // The remainder is length minus 11, so at most 32 bytes: a 20-byte value gives a
            // 9-byte element from offset 11, and a length of exactly 11 adds nothing.
            if (length > 11) {
                final int iadLength = length - 11;
                final byte[] iad = new byte[iadLength];
                System.arraycopy(rawBytes, 11, iad, 0, iadLength);
                tags.add(ElementFactory.create(40720, iad));
            }

            // Drop the template tag, keeping only the split-out fields.
            tags.remove(0);

            return tags;
        } catch (Exception e) {
            throw new com.s.gj.EmvException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
        }
    }
}
