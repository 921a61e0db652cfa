package com.gardatia.parser;

/** Parses bytes into a T. */
public interface Parser<T> {
    T parse(byte[] data);
}
