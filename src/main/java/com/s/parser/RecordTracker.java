package com.s.parser;

/** Counts the READ RECORD commands of a transaction; ReadRecordParser reads the count. */
public final class RecordTracker {

    private int readCount;

    /** Notes one more READ RECORD sent to the card. */
    public void countRead() {
        readCount++;
    }

    public int getReadCount() {
        return readCount;
    }
}
