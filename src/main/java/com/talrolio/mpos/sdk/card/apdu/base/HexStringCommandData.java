/*
 * Request data kept as a hex string and converted to bytes when serialized.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

public class HexStringCommandData extends RequestData<String> {

    public HexStringCommandData(String data) {
        super(data);
    }

    @Override
    public byte[] toByteArray() {
        return com.s.bytes.ByteArray.fromHex(getData());
    }
}
