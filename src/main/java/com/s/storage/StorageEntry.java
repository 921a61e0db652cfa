package com.s.storage;

import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;

/** A named entry key of the storage. */
public class StorageEntry extends KeyReference {

    public StorageEntry(KeyNamespace storage, String key) {
        super(storage, key);
    }
}
