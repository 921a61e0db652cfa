package com.sdk.transaction

/** One step of a transaction; it moves on with next() or ends it with complete(). */
interface PaymentHandler {
    fun handle(emvTransaction: EmvTransaction)
}
