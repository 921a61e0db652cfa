/*
 * Holds the outcome of a processing-options exchange in two fields: setError stores the error and
 * setContent stores the decoded TlvList. The status and accessor methods only read those two
 * fields, and clear() wipes the stored list's elements.
 */
package com.gardatia.gpo;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.sdk.util.Stringifier;
import com.gardatia.common.Clearable;

public final class TlvResponse implements ApduResponse, Clearable {
    public GetProcessingOptionsError processingError;
    public TlvList tlvList;

    public TlvList getTlvList() {
        return this.tlvList;
    }

    @Override
    public boolean isExecutionFailed() {
        return ApduResponse.Checks.hasMissingContent(this);
    }

    @Override
    public boolean isSuccessful() {
        // Success needs both conditions: no error is stored and a list is present. A response
        // where neither setter has run therefore counts as unsuccessful.
        return this.processingError == null && this.tlvList != null;
    }

    @Override
    public void setError(ApduError error) {
        // Any ApduError that is not a GetProcessingOptionsError makes this cast throw
        // ClassCastException.
        this.processingError = (GetProcessingOptionsError) error;
    }

    @Override
    public void setContent(Object result) {
        // Content other than a TlvList throws ClassCastException here. Null is accepted and leaves
        // the response unsuccessful.
        this.tlvList = (TlvList) result;
    }

    @Override
    public ApduError getError() {
        return processingError;
    }

    @Override
    public Object getContent() {
        return getTlvList();
    }

    @Override
    public String toString() {
        return Stringifier.stringify(this);
    }

    @Override
    public void clear() {
        // The guard means calling clear() before setContent does nothing instead of throwing
        // NullPointerException.
        if (tlvList != null) {
            getTlvList().clear();
        }
    }

}
