package com.s.application;

import com.s.bytes.ByteArray;

/** The card application a transaction runs with, known by its AID: equal when the AIDs are. */
public final class CardApplication {

    private final ByteArray aid;

    public CardApplication(ByteArray aid) {
        this.aid = aid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CardApplication && aid.equals(((CardApplication) other).aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }
}
