/*
 * Holds a byte array and two int tags; log() renders all three as hex. The array is kept by
 * reference, so later writes by the caller show up here.
 */
package com.s.record;

final public class DataTagsRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    final public byte[] data;
    final public int firstTag;
    final public int secondTag;
    //</editor-fold>

    public DataTagsRecord(byte[] data, int firstTag, int secondTag) {
        this.data = data;
        this.firstTag = firstTag;
        this.secondTag = secondTag;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        com.s.bytes.ByteArray.fromBytes(data).toHex();
        com.s.bytes.ByteArray.fromInt(firstTag).toHex();
        com.s.bytes.ByteArray.fromInt(secondTag).toHex();
    }
    //</editor-fold>
}
