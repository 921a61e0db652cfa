package com.s.record;

/**
 * Record wrapping one int, stored as given with no range check.
 */
final public class IntRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public int value;
    //</editor-fold>

    public IntRecord(int value) {
        this.value = value;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
    }
    //</editor-fold>
}
