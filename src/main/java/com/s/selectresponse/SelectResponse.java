/*
 * Holds a SELECT command's content or error, set through the generic setters with casts to the
 * concrete types. Success and failure checks go to the shared ApduResponse checks.
 */
package com.s.selectresponse;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.sdk.util.Stringifier;
import com.gardatia.selectresponse.SelectResponseContent;

public final class SelectResponse implements ApduResponse {
    public SelectResponseContent selectContent;
    /**
     * The public field accepts only SelectApduError, and setError casts to that type, so any other
     * ApduError causes a ClassCastException.
     */
    public SelectApduError error;

    public final SelectResponseContent getSelectContent() {
        return this.selectContent;
    }

    @Override
    public final ApduError getError() {
        return this.error;
    }

    @Override
    public final Object getContent() {
        return getSelectContent();
    }

    @Override
    public final void setError(ApduError apduError) {
        this.error = (SelectApduError) apduError;
    }

    @Override
    public final void setContent(Object content) {
        this.selectContent = (SelectResponseContent) content;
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
