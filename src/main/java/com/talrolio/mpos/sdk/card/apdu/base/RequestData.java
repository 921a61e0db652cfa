/*
 * Keeps one request value set at construction; subclasses define its byte form, and the hex text
 * comes from the shared ByteSerializable default.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.support.data.ByteSerializable;

public abstract class RequestData<Data> implements ByteSerializable {

    private final Data data;

    public RequestData(Data data) {
        this.data = data;
    }

    protected final Data getData() {
        return data;
    }

    public String toHexString() {
        return ByteSerializable.Defaults.toHexString(this);
    }

}
