package com.stripe.core.hardware.reactive

import com.stripe.hardware.status.ReaderInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Asks the connected reader for its info; [readerInfo] holds the last info fetched.
 */
interface ReaderInfoFetcher {
    val readerInfo: StateFlow<ReaderInfo?>

    suspend fun fetchReaderInfo(): Result<ReaderInfo>
}

/**
 * A [ReaderInfoFetcher] whose cached info follows changes made on the reader.
 */
interface MutableReaderInfoFetcher : ReaderInfoFetcher {
    fun updateCachedBuzzerVolume(volume: Int)
}
