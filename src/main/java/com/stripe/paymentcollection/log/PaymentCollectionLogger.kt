package com.stripe.paymentcollection.log

import com.stripe.logwriter.AndroidLog

/**
 * Writes the payment collection's lines and their tags to the Android log, under [tag] or the
 * tag that a line gives.
 */
class PaymentCollectionLogger(private val tag: String = "PaymentCollection") {
    fun d(message: String) = AndroidLog.d(tag, message)

    fun w(message: String, tag: String = this.tag) = AndroidLog.w(tag, message)

    fun i(message: String, vararg tags: Pair<String, Any?>) = i(message, tag, *tags)

    fun i(message: String, tag: String, vararg tags: Pair<String, Any?>) =
        AndroidLog.i(tag, (listOf(message) + tags.map { (key, value) -> "$key=$value" }).joinToString(" "))
}
