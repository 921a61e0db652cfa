package com.billing.core;

import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;

/** A named key in a namespace, under the name com.billing.connect.Connect's handles use. */
public class Billing extends KeyReference {

    public Billing(KeyNamespace namespace, String name) {
        super(namespace, name);
    }
}
