package com.gardatia.tlv;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BER-TLV decoding into hex-tag Tlvs. Each Tlv knows where it ends in the data it came from.
 * parse is another name of parseTags.
 */
public final class TlvParser {

    private TlvParser() {
    }

    /**
     * The TLVs in data: only the given tags (all when tags is null or empty), also those inside
     * constructed ones when nested (maxDepth levels down). Malformed data ends the reading: strict
     * gives null then, else the TLVs read so far.
     */
    public static List<Tlv> parseAll(byte[] data, boolean nested, boolean strict, int maxDepth, String[] tags) {
        List<Tlv> out = new ArrayList<>();
        try {
            collect(data, 0, data.length, nested ? maxDepth : 1, tags, out);
        } catch (IllegalArgumentException malformed) {
            if (strict) {
                return null;
            }
        }
        return out;
    }

    private static void collect(byte[] data, int from, int to, int depth, String[] tags, List<Tlv> out) {
        byte[] scope = Arrays.copyOfRange(data, 0, to);
        int[] header;
        for (int pos = from; (header = com.s.tlv.TlvParser.header(scope, pos)) != null; pos = header[2]) {
            String tag = Integer.toHexString(header[0]).toUpperCase();
            tag = tag.length() % 2 == 0 ? tag : "0" + tag;
            if (tags == null || tags.length == 0 || Arrays.asList(tags).contains(tag)) {
                out.add(new Tlv(tag, Arrays.copyOfRange(data, header[1], header[2]), header[2]));
            }
            if (depth > 1 && (Integer.parseInt(tag.substring(0, 2), 16) & 0x20) != 0) {
                collect(data, header[1], header[2], depth - 1, tags, out);
            }
        }
    }

    public static List<Tlv> parseTags(byte[] data, String... tags) {
        return parseAll(data, false, false, 1, tags);
    }

    public static List<Tlv> parse(byte[] data, String... tags) {
        return parseTags(data, tags);
    }

    /** The value of the first top-level TLV with the tag, or null. */
    public static byte[] findValue(byte[] data, String tag) {
        List<Tlv> found = parseTags(data, tag);
        return found.isEmpty() ? null : found.get(0).getContent();
    }
}
