package com.s.eb

import com.s.transaction.TransactionContext
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData

/** An offline data authentication of the transaction: its processing data, and its listener's CA public keys. */
class OdaRequest(private val context: TransactionContext) {
    val processingData: ProcessingData
        get() = context.processingData()

    /** rid and index as hex. */
    fun findCaPublicKey(rid: String, index: String): TerminalCAPublicKey? =
        context.listener().getCaPublicKey(context, rid, index)
}
