package com.s.tag;

import com.s.bytes.ByteArray;
import com.s.emv.Callback2;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * One PPSE directory entry (template 61) with the elements it holds (4F, 50, 87, ...) and its
 * order among the entries the card lists, counted from 1.
 */
public class ApplicationEntry extends Callback2 {

    public final Map<Integer, Callback2> tags;
    public final int index;

    public ApplicationEntry(Map<Integer, Callback2> tags, int index) {
        super(0x61, encode(tags));
        this.tags = tags;
        this.index = index;
    }

    private static byte[] encode(Map<Integer, Callback2> tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Callback2 element : tags.values()) {
            byte[] value = element.getValue().getBytes();
            out.writeBytes(ByteArray.fromInt(element.getTag()).getBytes());
            if (value.length > 0xFF) {
                out.write(0x82);
                out.write(value.length >> 8);
            } else if (value.length > 0x7F) {
                out.write(0x81);
            }
            out.write(value.length);
            out.writeBytes(value);
        }
        return out.toByteArray();
    }
}
