package com.s.record;

import com.s.emv.TlvElement;

/**
 * Loggable wrapping one TlvElement; log() is empty, so the callback is never printed.
 */
final public class CallbackRecord implements com.s.loggable.Loggable {

    //<editor-fold desc="private variables">
    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core",
            this.getClass().getSimpleName(), "3.0.6");
    //</editor-fold>
    //<editor-fold desc="public variables">
    public TlvElement callback;
    //</editor-fold>

    public CallbackRecord(TlvElement card) {
        callback = card;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {}
    //</editor-fold>
}
