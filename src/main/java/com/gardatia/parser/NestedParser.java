package com.gardatia.parser;

/** Parses the value of a template found inside another template. */
public interface NestedParser {
    Object parse(byte[] data);
}
