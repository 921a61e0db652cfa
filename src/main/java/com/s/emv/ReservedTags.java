package com.s.emv;

import java.util.List;

/** The tags reserved for the card: those that the tag dictionary gives as coming from the card. */
public final class ReservedTags {

    private ReservedTags() {
    }

    public static List<Integer> getAll() {
        return TagTable.getTags(EmvTag.Source.CARD);
    }
}
