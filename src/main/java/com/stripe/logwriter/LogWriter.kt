package com.stripe.logwriter

/**
 * Tagged log lines, written where the platform keeps its log.
 */
interface LogWriter {
    fun i(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable)
}
