package com.s.record;

import com.s.emv.TlvElement;

/**
 * Loggable wrapping one TlvElement; log() is empty, so the element is never printed.
 */
final public class TlvElementRecord implements com.s.loggable.Loggable {

    //<editor-fold desc="private variables">
    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core",
            this.getClass().getSimpleName(), "3.0.6");
    //</editor-fold>
    //<editor-fold desc="public variables">
    public TlvElement element;
    //</editor-fold>

    public TlvElementRecord(TlvElement element) {
        this.element = element;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {}
    //</editor-fold>
}
