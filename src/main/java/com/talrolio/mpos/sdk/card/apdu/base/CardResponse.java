/*
 * Holds a card's answer content and its error, filled through the constructor or the setters, and
 * classifies the pair for callers.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

/** A card's answer: its content, or the error it gave. Successful with content and no error. */
public class CardResponse<T> implements ApduResponse<T, ApduError> {

    private T content;
    private ApduError error;

    public CardResponse() {
    }

    public CardResponse(T content, ApduError error) {
        this.content = content;
        this.error = error;
    }

    @Override
    public boolean isExecutionFailed() {
        return Checks.hasMissingContent(this);
    }

    @Override
    public boolean isSuccessful() {
        // Both conditions are needed: content together with an error, or neither content nor
        // error, is not a success.
        return error == null && content != null;
    }

    @Override
    public ApduError getError() {
        return error;
    }

    @Override
    public void setError(ApduError error) {
        this.error = error;
    }

    @Override
    public T getContent() {
        return content;
    }

    @Override
    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Gives the same content as getContent.
     */
    public T responseData() {
        return content;
    }
}
