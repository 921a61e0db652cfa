package com.s.record;

/**
 * Loggable with no fields; log() is empty, so this record carries and prints no data.
 */
final public class EmptyRecord extends com.s.loggable.AbstractLoggable {

    //<editor-fold desc="private variables">
    private com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");

    //</editor-fold>
    //<editor-fold desc="logger methods">
    @Override
    public void log() {}
    //</editor-fold>
}
