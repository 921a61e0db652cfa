package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/** The terminal session's state, handed to its operations. */
class TerminalSessionRepository

/** Hands what an operation threw to its callback, as a TerminalException (an unexpected SDK error if it was none). */
class TerminalOperationExceptionHandler {
    fun handle(e: Exception, callback: ErrorCallback) {
        callback.onFailure(
            e as? TerminalException ?: TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, e.message ?: e.toString(), e),
        )
    }
}
