package com.s.parser;

import com.s.emv.Callback2;

import java.util.List;

/**
 * Turns one card response into a list of tags, or throws EmvException.
 */
public interface Parser {
    List<Callback2> parse(final com.s.response.CardResponse response) throws com.s.gj.EmvException;
}
