/*
 * Holds the result of a SELECT command as either SelectResponseContent or a SelectApduError, both
 * set through the generic setters that cast to the concrete types. Unlike the other responses, its
 * success test reads the two fields directly.
 */
package com.s.select;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.sdk.util.Stringifier;
import com.gardatia.selectresponse.SelectResponseContent;

public final class SelectResultResponse implements ApduResponse {
    public SelectResponseContent result;
    private SelectApduError error;

    public final SelectResponseContent getResult() {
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
    public final void setContent(Object content) {
        this.result = (SelectResponseContent) content;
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
        // Success needs both conditions: with no error but a null result it returns false, and so
        // does a set error with any result.
        return this.error == null && this.result != null;
    }
}
