// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public class TerminalException extends Exception {
    private final TerminalErrorCode errorCode;
    private final ApiError apiError;

    public TerminalException(TerminalErrorCode errorCode, String errorMessage, Throwable cause, ApiError apiError) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.apiError = apiError;
    }

    public TerminalException(TerminalErrorCode errorCode, String errorMessage, Throwable cause) {
        this(errorCode, errorMessage, cause, null);
    }

    public TerminalException(TerminalErrorCode errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public TerminalErrorCode getErrorCode() {
        return errorCode;
    }

    /** The server's error, when the server refused the call; else null. */
    public ApiError getApiError() {
        return apiError;
    }
}
