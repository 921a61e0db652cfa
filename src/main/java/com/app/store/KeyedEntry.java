package com.app.store;

import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;

/** A named entry key of the entry store. */
public class KeyedEntry extends KeyReference {

    public KeyedEntry(KeyNamespace store, String key) {
        super(store, key);
    }
}
