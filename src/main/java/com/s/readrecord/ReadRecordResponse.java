/*
 * Holds the result of a READ RECORD command as either an error or RecordData, both set through the
 * generic setters that cast to the concrete types. Success and failure checks go to the shared
 * ApduResponse checks.
 */
package com.s.readrecord;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.gardatia.common.Clearable;
import com.sdk.util.Stringifier;

public final class ReadRecordResponse implements ApduResponse, Clearable {
    private ReadRecordError error;
    public RecordData data;

    public final RecordData getData() {
        return this.data;
    }

    @Override
    public final ApduError getError() {
        return this.error;
    }

    @Override
    public final Object getContent() {
        return getData();
    }

    @Override
    public final void setError(ApduError apduError) {
        // Any error that is not a ReadRecordError fails this cast with a ClassCastException.
        this.error = (ReadRecordError) apduError;
    }

    @Override
    public final void setContent(Object content) {
        this.data = (RecordData) content;
    }

    @Override
    public final void clear() {
        // Only a response without an error has its record data wiped, and an error response leaves
        // data as it is.
        if (isSuccessful()) {
            getData().clear();
        }
    }

    @Override
    public final String toString() {
        return Stringifier.stringify(this);
    }

    @Override
    public final boolean isExecutionFailed() {
        return ApduResponse.Checks.hasMissingContent(this);
    }

    @Override
    public final boolean isSuccessful() {
        return ApduResponse.Checks.hasNoError(this);
    }
}
