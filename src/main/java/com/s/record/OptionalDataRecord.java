/*
 * Holds an optional ByteArray, which log() renders as hex only when it is present.
 */
package com.s.record;

import java.util.Objects;

public final class OptionalDataRecord implements com.s.loggable.Loggable {

    //<editor-fold desc="private variables">
    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core",
            this.getClass().getSimpleName(), "3.0.6");
    //</editor-fold>
    //<editor-fold desc="public variables">
    public com.s.bytes.ByteArray data;
    //</editor-fold>

    public OptionalDataRecord() {}

    public OptionalDataRecord(com.s.bytes.ByteArray data) {
        this.data = data;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        // The no-argument constructor leaves data null, and this guard allows for that case.
        if (Objects.nonNull(data)) {
            data.toHex();
        }
    }
    //</editor-fold>
}
