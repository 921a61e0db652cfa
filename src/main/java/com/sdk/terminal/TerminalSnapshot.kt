package com.sdk.terminal

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.config.ReaderConfiguration

class TerminalSnapshot(private val processingData: ProcessingData) {

    val readerConfiguration: ReaderConfiguration =
        processingData.readerConfig
    private val qualifiers: TerminalTransactionQualifiers =
        processingData.terminalTransactionQualifiers
    val transactionInfo: com.sdk.transaction.TransactionInfo =
        processingData.transactionData
    val cardInfo: com.sdk.card.CardInfo = processingData.selectResponse

    private val msModeSupported: Boolean =
        qualifiers.isMsModeSupported
    private val hasVersionNumber: Boolean =
        processingData.getTlv(com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.CONTACTLESS_PAYMENT_APPLICATION_VERSION_NUMBER.hexTag)?.content != null

    override fun toString(): String = com.sdk.util.Stringifier.stringify(this)
    override fun equals(other: Any?): Boolean = this === other ||
            other is TerminalSnapshot && processingData == other.processingData
    override fun hashCode(): Int = processingData.hashCode()
}
