/*
 * Holds three byte arrays by reference; log() renders each one as hex, in order.
 */
package com.s.record;

final public class TripleBytesRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    final public byte[] first;
    final public byte[] second;
    final public byte[] third;
    //</editor-fold>

    public TripleBytesRecord(byte[] first, byte[] second, byte[] third) {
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
