package com.sdk.processing

import com.sdk.dispatch.Dispatcher

/** A processing step: apply runs handle on the context. */
interface PaymentHandler {
    fun apply(dispatcher: Dispatcher, context: ProcessingContext) {
        handle(context)
    }

    fun handle(context: ProcessingContext)
}
