package com.talrolio.mpos.sdk.core.emv.tlv;

import com.s.bytes.ByteArray;

import java.util.Arrays;

/**
 * One TLV with a hex tag ("9F02") and its value. A parsed TLV also knows where it ends in the data
 * it was read from. clear() wipes the value in place.
 */
public class Tlv {

    private final String tag;
    private byte[] content;
    private final int lastByteIndex;

    public Tlv(String tag) {
        this(tag, (byte[]) null);
    }

    public Tlv(String tag, byte[] content) {
        this(tag, content, 0);
    }

    /** hexContent is hex text; null gives no content. */
    public Tlv(String tag, String hexContent) {
        this(tag, hexContent == null ? null : ByteArray.fromHex(hexContent));
    }

    /** lastByteIndex: the position just after this TLV in the data it was parsed from. */
    public Tlv(String tag, byte[] content, int lastByteIndex) {
        this.tag = tag;
        this.content = content;
        this.lastByteIndex = lastByteIndex;
    }

    public String getTag() {
        return tag;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    /** The length of the value; 0 without one. */
    public int getLength() {
        return content == null ? 0 : content.length;
    }

    public int getLastByteIndex() {
        return lastByteIndex;
    }

    public void clear() {
        if (content != null) {
            Arrays.fill(content, (byte) 0);
        }
    }

    @Override
    public String toString() {
        return tag + "=" + (content == null ? "null" : ByteArray.fromBytes(content).toHex());
    }
}
