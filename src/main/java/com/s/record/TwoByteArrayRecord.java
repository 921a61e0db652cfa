/*
 * Holds two byte arrays by reference; log() renders both as hex.
 */
package com.s.record;

final public class TwoByteArrayRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    final public byte[] first;
    final public byte[] second;
    //</editor-fold>

    public TwoByteArrayRecord(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        com.s.bytes.ByteArray.fromBytes(first).toHex();
        com.s.bytes.ByteArray.fromBytes(second).toHex();
    }
    //</editor-fold>
}
