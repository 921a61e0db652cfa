package com.stripe.batchdispatcher

/**
 * Sends batches of stored logs to their server; [Result] tells what became of one batch.
 */
interface Dispatcher {
    sealed class Result {
        /** The server took the batch: it can be deleted. */
        data object Success : Result()

        /** The batch can never be sent: it is deleted unsent. */
        data object Drop : Result()

        /** The batch is kept and sent again later. */
        data class Retry(val reason: RetryReason) : Result()

        enum class RetryReason {
            NO_NETWORK,
            RPC_ERROR,
        }
    }
}
