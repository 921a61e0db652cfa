package com.sdk.terminal

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.config.ReaderConfiguration

class TerminalSnapshot(private val terminal: ProcessingData) {

    val readerConfiguration: ReaderConfiguration =
        terminal.readerConfig
    private val qualifiers: TerminalTransactionQualifiers =
        terminal.terminalTransactionQualifiers
    val transactionInfo: com.sdk.transaction.TransactionInfo =
        terminal.transactionData
    val cardInfo: com.sdk.card.CardInfo = terminal.selectResponse

    private val msModeSupported: Boolean =
        qualifiers.isMsModeSupported
    private val hasVersionNumber: Boolean =
        terminal.getTlv(com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.CONTACTLESS_PAYMENT_APPLICATION_VERSION_NUMBER.hexTag)?.content != null

    override fun toString(): String = com.sdk.util.Stringifier.stringify(this)
    override fun equals(other: Any?): Boolean = this === other ||
            other is TerminalSnapshot && terminal == other.terminal
    override fun hashCode(): Int = terminal.hashCode()
}
