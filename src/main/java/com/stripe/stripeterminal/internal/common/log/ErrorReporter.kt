package com.stripe.stripeterminal.internal.common.log

import com.stripe.logwriter.AndroidLog
import javax.inject.Inject

/** Reports errors that the payment SDK met but did not hand to the app. */
class ErrorReporter @Inject constructor() {
    fun reportError(error: Throwable) {
        AndroidLog.e("ErrorReporter", error.message.orEmpty(), error)
    }
}
