package com.s.tag;

import com.s.bytes.ByteArray;
import com.s.emv.TlvElement;

import java.util.Map;

/**
 * One PPSE directory entry (template 61) with the elements it holds (4F, 50, 87, ...) and its
 * order among the entries the card lists, counted from 1.
 */
public class ApplicationEntry extends TlvElement {

    public final Map<Integer, TlvElement> tags;
    public final int index;

    public ApplicationEntry(ByteArray value, Map<Integer, TlvElement> tags, int index) {
        super(0x61, value.getBytes());
        this.tags = tags;
        this.index = index;
    }
}
