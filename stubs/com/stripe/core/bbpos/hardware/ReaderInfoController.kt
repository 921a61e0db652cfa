/*
 * Stand-in for the BBPOS reader's info controller. The reader is a device and is not rebuilt
 * here: this controller answers a reader-info request as the reader would, through the reader's
 * status listener, with the info of the reader that is connected, or a ReaderException when none is.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo

class ReaderInfoController(private val readerStatusListener: ReactiveReaderStatusListener) {
    /** The reader that is connected, as it describes itself; null when none is. */
    @Volatile
    var connectedReader: ReaderInfo? = null

    fun requestReaderInfo() {
        connectedReader?.let(readerStatusListener::onReaderInfo)
            ?: readerStatusListener.onReaderException(ReaderException("No reader is connected"))
    }
}
