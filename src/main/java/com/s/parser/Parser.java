/*
 * Contract for turning one card response into TLV elements, or throwing EmvException.
 */
package com.s.parser;

import com.s.emv.TlvElement;

import java.util.List;

public interface Parser {
    List<TlvElement> parse(final com.s.response.CardResponse response) throws com.s.gj.EmvException;
}
