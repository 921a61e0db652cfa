/*
 * Forwards each call to android.util.Log at the same level. Only i and e implement LogWriter; d
 * and w are extras.
 */
package com.stripe.logwriter

import android.util.Log

/**
 * Writes to the Android log (logcat).
 */
object AndroidLog : LogWriter {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }
}
