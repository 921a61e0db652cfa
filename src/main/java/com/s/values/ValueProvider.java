package com.s.values;

import com.s.emv.Callback2;
import com.s.emv.PaymentData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A kernel data store: TLV elements by tag. put, set and replace all store the element under its tag. */
public class ValueProvider {

    private final Map<Integer, Callback2> elements = new LinkedHashMap<>();

    /** The element of the tag (typed where ElementFactory has a type for it), or null. */
    public Callback2 get(Integer tag) {
        return elements.get(tag);
    }

    public Callback2 find(Integer tag) {
        return get(tag);
    }

    public void put(Callback2 element) {
        elements.put(element.getTag(), element);
    }

    public void set(Callback2 element) {
        put(element);
    }

    public void replace(Callback2 element) {
        put(element);
    }

    public void putAll(List<Callback2> elements) {
        elements.forEach(this::put);
    }

    /** Puts every element of the data. */
    public void load(PaymentData data) {
        for (Integer tag : data.getTags()) {
            put(data.getCallback(tag));
        }
    }
}
