package com.s.tlv;

import com.s.bytes.ByteArray;
import com.s.emv.TlvElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** BER-TLV decoding into int-tag elements; malformed data throws IllegalArgumentException. */
public final class TlvParser {

    private TlvParser() {
    }

    /**
     * Reads the element header at pos: {tag, start of the value, end of the value}. Leading 00
     * padding bytes are skipped.
     */
    public static int[] header(byte[] data, int pos) {
        while (pos < data.length && data[pos] == 0) {
            pos++;
        }
        if (pos >= data.length) {
            return null;
        }
        int tag = data[pos++] & 0xFF;
        if ((tag & 0x1F) == 0x1F) {
            do {
                check(pos < data.length && tag <= 0xFFFFFF);
                tag = tag << 8 | (data[pos] & 0xFF);
            } while ((data[pos++] & 0x80) != 0);
        }
        check(pos < data.length);
        int length = data[pos++] & 0xFF;
        if (length > 0x80) {
            int count = length - 0x80;
            check(count <= 3 && pos + count <= data.length);
            length = 0;
            for (int i = 0; i < count; i++) {
                length = length << 8 | (data[pos++] & 0xFF);
            }
        } else {
            check(length < 0x80);
        }
        check(pos + length <= data.length);
        return new int[]{tag, pos, pos + length};
    }

    private static void check(boolean wellFormed) {
        if (!wellFormed) {
            throw new IllegalArgumentException("Malformed TLV data");
        }
    }

    /** The elements at the top level of data, in order; parent is the element that holds data (null at the top). */
    public static List<TlvElement> parseList(ByteArray data, TlvElement parent) {
        byte[] bytes = data.getBytes();
        List<TlvElement> elements = new ArrayList<>();
        int[] header;
        for (int pos = 0; (header = header(bytes, pos)) != null; pos = header[2]) {
            byte[] value = new byte[header[2] - header[1]];
            System.arraycopy(bytes, header[1], value, 0, value.length);
            elements.add(ElementFactory.create(header[0], value));
        }
        return elements;
    }

    /** The top-level elements from offset on, by tag (a repeated tag keeps its last element). */
    public static Map<Integer, TlvElement> parseMap(ByteArray data, int offset, TlvElement parent) {
        byte[] bytes = data.getBytes();
        byte[] rest = new byte[Math.max(0, bytes.length - offset)];
        System.arraycopy(bytes, offset, rest, 0, rest.length);
        Map<Integer, TlvElement> elements = new LinkedHashMap<>();
        for (TlvElement element : parseList(ByteArray.fromBytes(rest), parent)) {
            elements.put(element.getTag(), element);
        }
        return elements;
    }
}
