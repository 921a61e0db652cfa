package com.zaldanix.model;

import com.s.emv.Callback2;

/** A tag list element (SDA Tag List, 9F4A): its value is a run of tags. */
public class TagList extends Callback2 {

    public TagList(int tag, byte[] value) {
        super(tag, value);
    }
}
