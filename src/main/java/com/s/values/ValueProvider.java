package com.s.values;

import com.s.emv.TlvElement;
import com.s.emv.PaymentData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A kernel data store: TLV elements by tag. put, set and replace all store the element under its tag. */
public class ValueProvider {

    private final Map<Integer, TlvElement> elements = new LinkedHashMap<>();

    /** The element of the tag (typed where ElementFactory has a type for it), or null. */
    public TlvElement get(Integer tag) {
        return elements.get(tag);
    }

    public TlvElement find(Integer tag) {
        return get(tag);
    }

    public void put(TlvElement element) {
        elements.put(element.getTag(), element);
    }

    public void set(TlvElement element) {
        put(element);
    }

    public void replace(TlvElement element) {
        put(element);
    }

    public void putAll(List<TlvElement> elements) {
        elements.forEach(this::put);
    }

    /** Puts every element of the data. */
    public void load(PaymentData data) {
        for (Integer tag : data.getTags()) {
            put(data.getElement(tag));
        }
    }
}
