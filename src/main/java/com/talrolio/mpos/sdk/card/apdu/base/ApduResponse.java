/*
 * Result of a card command that carries parsed content or an error, with static checks that look
 * only at the error.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

public interface ApduResponse<T, E extends ApduError> {

    final class Checks {

        public static <T, E extends ApduError> boolean hasNoError(ApduResponse<T, E> response) {
            return response.getError() == null;
        }

        /**
         * True only when an error is set and that error reports missing content; without an error
         * it is false.
         */
        public static <T, E extends ApduError> boolean hasMissingContent(ApduResponse<T, E> response) {
            E error = response.getError();
            return error != null && error.isContentMissing();
        }
    }

    boolean isExecutionFailed();

    boolean isSuccessful();

    E getError();

    void setError(E error);

    T getContent();

    void setContent(T content);
}
