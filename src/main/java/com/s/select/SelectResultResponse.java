package com.s.select;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.sdk.util.Stringifier;

public final class SelectResultResponse implements ApduResponse {
    public SelectResult result;
    private SelectApduError error;

    public final SelectResult getResult() {
        return this.result;
    }

    @Override
    public final ApduError getError() {
        return this.error;
    }

    @Override
    public final Object getContent() {
        return getResult();
    }

    @Override
    public final void setError(ApduError apduError) {
        this.error = (SelectApduError) apduError;
    }

    @Override
    public final void setContent(Object obj) {
        this.result = (SelectResult) obj;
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
        return (this.error == null && this.result != null) ? true : false;
    }
}
