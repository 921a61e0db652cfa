/*
 * Wraps a reader transaction qualifiers value of four entries and exposes named flags from its
 * first three. Most flags are vals fixed at construction. isOnlineCryptogramRequired and
 * isCvmRequired instead read and write the CVM requirements entry each time, so they can change
 * after the object is built.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dq.As
import com.s.dt.Build

/**
 * Reader Transaction Qualifiers data element.
 */
class TerminalTransactionQualifiers(private val byteList: List<As> = emptyList()) :
    Build(byteList, 4) {
    /**
     * Only indices 0 to 2 are used; the entry at index 3 is not read.
     */
    private val byteInfoIndexReaderCapabilities = 0
    private val byteInfoIndexReaderCvmRequirements = 1
    private val byteInfoIndexReaderAdditionalCapabilities = 2

    private val readerCapabilities = byteInfoList[byteInfoIndexReaderCapabilities]
    private val readerCvmRequirements = byteInfoList[byteInfoIndexReaderCvmRequirements]
    private val readerAdditionalCapabilities = byteInfoList[byteInfoIndexReaderAdditionalCapabilities]

    // READERTRANSACTIONQUALIFIERS

    //          READERCAPABILITIES
    val isMsModeSupported: Boolean = readerCapabilities.As(As.Billing.EIGHTH)
    val isEmvModeSupported: Boolean = readerCapabilities.As(As.Billing.SIXTH)
    val isEmvCcSupported: Boolean = readerCapabilities.As(As.Billing.FIFTH)
    val isReaderOfflineOnly: Boolean = readerCapabilities.As(As.Billing.FOURTH)
    val isOnlinePinSupported: Boolean = readerCapabilities.As(As.Billing.THIRD)
    val isSignatureSupported: Boolean = readerCapabilities.As(As.Billing.SECOND)
    val isOdaForOnlineAuthorisationSupported: Boolean = readerCapabilities.As(As.Billing.FIRST)
    //          READERCVMREQUIREMENTS
    val isCCOfflinePinSupported: Boolean = readerCvmRequirements.As(As.Billing.SIXTH)
    //          READERADDITIONALCAPABILITIES
    val isIssuerUpdateProcessingSupported: Boolean = readerAdditionalCapabilities.As(As.Billing.EIGHTH)
    val isConsumerDeviceCvmSupported: Boolean = readerAdditionalCapabilities.As(As.Billing.SEVENTH)

    constructor(bytes: ByteArray) : this(bytes.map { As(it) })

    constructor(byteString: String) : this(com.s.dv.Build.Build(byteString))

    /**
     * Maps each entry through Build() into a new list and runs the primary constructor on it. The
     * new instance's val flags are therefore taken from the entries as they are now.
     */
    fun copy() = TerminalTransactionQualifiers(byteInfoList.map { it.Build() })

    var isOnlineCryptogramRequired: Boolean
        get() = readerCvmRequirements.As(As.Billing.EIGHTH)
        set(set) {
            // readerCvmRequirements is the same object as byteInfoList[1], so this setter acts on
            // that shared entry, as does the isCvmRequired setter.
            readerCvmRequirements.Build(As.Billing.EIGHTH, set)
        }

    var isCvmRequired: Boolean
        get() = readerCvmRequirements.As(As.Billing.SEVENTH)
        set(set) {
            readerCvmRequirements.Build(As.Billing.SEVENTH, set)
        }
}
