/*
 * Checks an FCI response and pulls out its application entries. The first payload byte must match
 * the byte taken from fromInt(111). The code then walks nested maps from tag 111 through 165 down
 * to the 48908 entry, and that entry's children become ApplicationEntry objects. Each parseMap
 * call gets the enclosing element as its parent.
 */
package com.s.parser;

import com.s.tag.ApplicationEntry;
import com.s.emv.TlvElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FciParser implements Parser {

    private final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    @Override
    public final List<TlvElement> parse(com.s.response.CardResponse response) throws com.s.gj.EmvException {
        List<TlvElement> emvSupportedApplicationList;
        final com.s.bytes.ByteArray data = com.s.bytes.ByteArray.fromBytes(response.payload);
        emvSupportedApplicationList = new ArrayList<TlvElement>();

        if (response.payload.length == 0
                || response.payload[0] != com.s.bytes.ByteArray.fromInt(111).getByte(0)) {
            throw new com.s.gj.EmvException("Invalid FCI template received from card.");
        } else {
            try {

                final TlvElement tag = com.s.tlv.TlvParser.parseMap(data, 0, null).get(111);
                final Map<Integer, TlvElement> tagMap = com.s.tlv.TlvParser.parseMap(tag.getValue(), 0, tag);
                TlvElement dfName = tagMap.get(132);
                TlvElement emvProprietaryTab = tagMap.get(165);

                // Both 132 and 165 must be present; the bare exception thrown here is caught below
                // and given the "Failed to Parse" message.
                if (dfName == null || emvProprietaryTab == null) {
                    throw new com.s.gj.EmvException();
                }

                // The key is built by turning the int into hex text and parsing that text back to
                // an int.
                final int emvAdfDirectoryEntryTag = Integer.parseInt(com.s.bytes.ByteArray.fromInt(48908).toHex(), 16);
                Map<Integer, TlvElement> fciTagMap = com.s.tlv.TlvParser.parseMap(emvProprietaryTab.getValue(), 0, emvProprietaryTab);
                TlvElement emvAdfDirectoryEntry = fciTagMap.get(emvAdfDirectoryEntryTag);

                // If the map holds no 48908 entry, this line fails on null, and the catch below
                // turns that into "Failed to Parse the response."
                List<TlvElement> appList = com.s.tlv.TlvParser.parseList(emvAdfDirectoryEntry.getValue(), emvAdfDirectoryEntry);

                // An empty directory is rejected, but a directory whose entries are all skipped
                // below still returns an empty list.
                if (appList.isEmpty())
                    throw new com.s.gj.EmvException();

                // The index starts at 1 and goes up only for accepted entries: with three 97
                // entries where the second has no 79, the kept ones get indices 1 and 2.
                int index = 1;
                for (TlvElement app : appList) {
                    if (app.getTag() == 97) {
                        final Map<Integer, TlvElement> appTagMap =
                                com.s.tlv.TlvParser.parseMap(app.getValue(), 0, app);
                        if (appTagMap.get(79) != null) {
                            emvSupportedApplicationList.add(new ApplicationEntry(app.getValue(), appTagMap, index));
                            index++;
                        }
                    }
                }
            } catch (Exception e) {
                throw new com.s.gj.EmvException("Failed to Parse the response.");
            }
        }
        return emvSupportedApplicationList;
    }
}
