/*
 * Wraps card data; log() turns the six byte arrays returned by its accessors into hex.
 */
package com.s.record;

final public class DataRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public com.s.card.CardData source;
    //</editor-fold>

    public DataRecord(com.s.card.CardData cardData) {
        source = cardData;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        // source is not null-checked here, so log() needs a CardData to have been passed in.
        com.s.bytes.ByteArray.fromBytes(source.firstBytes()).toHex();
        com.s.bytes.ByteArray.fromBytes(source.secondBytes()).toHex();
        com.s.bytes.ByteArray.fromBytes(source.thirdBytes()).toHex();
        com.s.bytes.ByteArray.fromBytes(source.fourthBytes()).toHex();
        com.s.bytes.ByteArray.fromBytes(source.fifthBytes()).toHex();
        com.s.bytes.ByteArray.fromBytes(source.sixthBytes()).toHex();
    }
    //</editor-fold>
}
