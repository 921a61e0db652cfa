package com.zaldanix.model;

import com.s.emv.TlvElement;

/** A tag list element (SDA Tag List, 9F4A): its value is a run of tags. */
public class TagList extends TlvElement {

    public TagList(int tag, byte[] value) {
        super(tag, value);
    }
}
