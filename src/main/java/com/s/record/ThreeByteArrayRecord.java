/*
 * Holds three byte arrays for logging as hex. They are stored by reference, so later writes by the
 * caller show up in the output.
 */
package com.s.record;

final public class ThreeByteArrayRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    final public byte[] first;
    final public byte[] second;
    final public byte[] third;
    //</editor-fold>

    public ThreeByteArrayRecord(byte[] first, byte[] second, byte[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        com.s.bytes.ByteArray.fromBytes(first).toHex();
        com.s.bytes.ByteArray.fromBytes(second).toHex();
        com.s.bytes.ByteArray.fromBytes(third).toHex();
    }
    //</editor-fold>
}
