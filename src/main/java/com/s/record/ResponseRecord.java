/*
 * Wraps a CardResponse; log() renders its payload, status word and raw bytes as hex when the
 * response is present. CardResponse's constructor always sets all three of those arrays.
 */
package com.s.record;

final public class ResponseRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public com.s.response.CardResponse response;
    //</editor-fold>

    public ResponseRecord(com.s.response.CardResponse response) {
        this.response = response;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        if (response != null) {
            com.s.bytes.ByteArray.fromBytes(response.payload).toHex();
            com.s.bytes.ByteArray.fromBytes(response.statusWord).toHex();
            com.s.bytes.ByteArray.fromBytes(response.rawBytes).toHex();
        }
    }
    //</editor-fold>
}
