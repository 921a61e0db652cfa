package com.s.emv;

import com.s.bytes.ByteArray;

import java.util.List;

/**
 * One BER-TLV element with an int tag (0x9F02 as 40706) and its value. Typed elements for single
 * tags (TVR, AIP, ...) extend it; com.s.tlv.ElementFactory picks them by tag. value(), data() and
 * getBytes() are other names of getValue().
 */
public class TlvElement {

    private final int tag;
    /** The value; typed elements set their bits in it. */
    protected final byte[] value;

    public TlvElement(int tag, byte[] value) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value.clone();
    }

    public int getTag() {
        return tag;
    }

    public ByteArray getValue() {
        return ByteArray.fromBytes(value);
    }

    public ByteArray value() {
        return getValue();
    }

    public ByteArray data() {
        return getValue();
    }

    public ByteArray getBytes() {
        return getValue();
    }

    /** Bit 6 of the tag's first byte marks a constructed element, whose value holds elements. */
    public boolean isConstructed() {
        int first = tag;
        while ((first & ~0xFF) != 0) {
            first >>>= 8;
        }
        return (first & 0x20) != 0;
    }

    public EmvTag.Type getTagType() {
        if (TagTable.getTag(tag) == null) {
            return EmvTag.Type.UNKNOWN;
        }
        return isConstructed() ? EmvTag.Type.CONSTRUCTED : EmvTag.Type.PRIMITIVE;
    }

    /** The elements inside a constructed element; none for a primitive one. */
    public List<TlvElement> getChildren() {
        return isConstructed() ? com.s.tlv.TlvParser.parseList(getValue(), this) : new java.util.ArrayList<>();
    }

    @Override
    public String toString() {
        return Integer.toHexString(tag).toUpperCase() + "=" + getValue().toHex();
    }
}
