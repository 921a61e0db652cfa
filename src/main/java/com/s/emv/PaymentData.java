package com.s.emv;

import com.s.bytes.ByteArray;
import com.s.tlv.ElementFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A set of TLV elements by tag, in the order they were put; a later element replaces its tag's. */
public class PaymentData {

    private final Map<Integer, TlvElement> elements = new LinkedHashMap<>();

    public boolean hasTag(int tag) {
        return elements.containsKey(tag);
    }

    public boolean contains(int tag) {
        return hasTag(tag);
    }

    public void putTag(int tag, byte[] value) {
        add(ElementFactory.create(tag, value));
    }

    /** Puts the tag with an empty value. */
    public void addTag(int tag) {
        putTag(tag, new byte[0]);
    }

    public void put(int tag, ByteArray value) {
        putTag(tag, value.getBytes());
    }

    public void add(TlvElement element) {
        elements.put(element.getTag(), element);
    }

    public Iterable<Integer> getTags() {
        return new ArrayList<>(elements.keySet());
    }

    /** The element of the tag, or null. */
    public TlvElement getElement(int tag) {
        return elements.get(tag);
    }

    @Override
    public String toString() {
        return elements.values().toString();
    }
}
