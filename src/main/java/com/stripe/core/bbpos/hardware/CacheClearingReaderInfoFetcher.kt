package com.stripe.core.bbpos.hardware

import com.stripe.hardware.status.ReaderInfo

/**
 * Refreshes the reader's info with retries, and forgets the cached info when all attempts fail.
 */
interface CacheClearingReaderInfoFetcher {
    suspend fun awaitRefreshWithRetryClearsCacheOnFailure(retries: Int): Result<ReaderInfo>
}
