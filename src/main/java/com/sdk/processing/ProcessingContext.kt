package com.sdk.processing

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** A processing step's view of the transaction: its processing data, and the way on. */
interface ProcessingContext {
    fun processingData(): ProcessingData

    fun proceed()
}
