package com.gardatia.common;

/** Holds sensitive card data that clear() wipes. */
public interface Clearable {
    void clear();
}
