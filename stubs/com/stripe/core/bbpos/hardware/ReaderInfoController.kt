/*
 * Stand-in for the BBPOS reader's info controller. The reader is a device and is not rebuilt
 * here: this controller answers a reader-info request as the reader would, after the request has
 * returned and its answer has crossed the link, through the reader's status listener, with the
 * info of the reader that is connected, or a ReaderException when none is.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import kotlin.concurrent.thread

class ReaderInfoController(private val readerStatusListener: ReactiveReaderStatusListener) {
    /** The reader that is connected, as it describes itself; null when none is. */
    @Volatile
    var connectedReader: ReaderInfo? = null

    fun requestReaderInfo() {
        val reader = connectedReader
        thread(isDaemon = true) {
            Thread.sleep(RESPONSE_TIME_MS)
            reader?.let(readerStatusListener::onReaderInfo)
                ?: readerStatusListener.onReaderException(ReaderException("No reader is connected"))
        }
    }

    private companion object {
        /** How long the reader takes to answer over its link. */
        const val RESPONSE_TIME_MS = 100L
    }
}
