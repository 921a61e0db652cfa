package com.gardatia.parser;

/** Turns a card's answer into content, or its error bytes (null: no answer) into an error. */
public interface ResponseParser<C, E> {
    C parseContent(byte[] data);

    E parseError(byte[] data);
}
