/*
 * Reads a terminal capabilities value of three entries into named Boolean flags. Raw bytes and
 * strings are first turned into a List<As> by the secondary constructors. That list then goes,
 * with the size 3, to the Build base. Each flag is a val taken once during construction from
 * byteInfoList, grouped by entry index.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dq.As
import com.s.dt.Build

/**
 * Terminal Capabilities data element.
 */

class TerminalCapabilitiesQualifiers(byteList: List<As> = emptyList()) : Build(byteList, 3) {
    /**
     * Entry indices are 0 for card data input, 1 for CVM and 2 for security, so byteInfoList must
     * hold at least three entries for the lookups below.
     */
    private val byteInfoIndexDataInputCapabilities = 0
    private val byteInfoIndexCvmCapabilities = 1
    private val byteInfoIndexSecurityCapability = 2

    private val cardDataInputCapabilities = byteInfoList[byteInfoIndexDataInputCapabilities]
    private val cvmCapabilities = byteInfoList[byteInfoIndexCvmCapabilities]
    private val securityCapability = byteInfoList[byteInfoIndexSecurityCapability]

    // TERMINALCAPABILITIES

    //          CARDDATAINPUTCAPABILITIES
    val isManualKeyEntrySupported: Boolean = cardDataInputCapabilities.As(As.Billing.EIGHTH)
    val isMsSupported: Boolean = cardDataInputCapabilities.As(As.Billing.SEVENTH)
    val isIcWithContactSupported: Boolean = cardDataInputCapabilities.As(As.Billing.SIXTH)
    //          CVMCAPABILITIES
    val isPlaintextPinForIccVerificationSupported: Boolean = cvmCapabilities.As(As.Billing.EIGHTH)
    val isEncipheredPinForOnlineVerificationSupported: Boolean = cvmCapabilities.As(As.Billing.SEVENTH)
    val isSignaturePaperSupported: Boolean = cvmCapabilities.As(As.Billing.SIXTH)
    val isEncipheredPinForOfflineVerificationSupported: Boolean = cvmCapabilities.As(As.Billing.FIFTH)
    val isNoCvmRequired: Boolean = cvmCapabilities.As(As.Billing.FOURTH)
    //          SECURITYCAPABILITIES
    val isSDASupported: Boolean = securityCapability.As(As.Billing.EIGHTH)
    val isDDASupported: Boolean = securityCapability.As(As.Billing.SEVENTH)
    val isCardcaptureSupported: Boolean = securityCapability.As(As.Billing.SIXTH)
    val isCDASupported: Boolean = securityCapability.As(As.Billing.FOURTH)

    constructor(bytes: ByteArray) : this(bytes.map { As(it) })

    constructor(byteString: String) : this(com.s.dv.Build.Build(byteString))
}
