package com.stripe.logging.terminal.log

import com.stripe.logwriter.AndroidLog

/**
 * Writes a message and its tags as one line to the Android log, under [tag]; typed by the trace
 * ([T]) and trace result ([R]) that its lines belong to.
 */
class SimpleLogger<T, R>(private val tag: String) {
    fun d(message: String, vararg tags: Pair<String, Any?>) {
        AndroidLog.d(tag, line(message, tags))
    }

    fun i(message: String?, vararg tags: Pair<String, Any?>) {
        AndroidLog.i(tag, line(message, tags))
    }

    /** Writes under the given [tag] instead of the logger's own. */
    fun i(message: String?, tag: String, vararg tags: Pair<String, Any?>) {
        AndroidLog.i(tag, line(message, tags))
    }

    private fun line(message: String?, tags: Array<out Pair<String, Any?>>): String =
        (listOfNotNull(message) + tags.map { (key, value) -> "$key=$value" }).joinToString(" ")
}
