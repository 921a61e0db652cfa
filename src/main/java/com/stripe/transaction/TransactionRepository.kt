package com.stripe.transaction

/**
 * The state of the reader's current transaction.
 */
class TransactionRepository {
    val cancelableOperationContext = CancelableOperationContext()
}

/**
 * The context that a transaction's cancelable operations run in.
 */
class CancelableOperationContext
