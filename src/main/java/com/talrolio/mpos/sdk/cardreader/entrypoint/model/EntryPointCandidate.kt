package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import com.s.bytes.toHex
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** One entry of the candidate list: a card application (ADF name, hex) with its combination's settings. */
data class EntryPointCandidate(
    val adfName: String,
    val applicationIdentifier: String?,
    val applicationLabel: String?,
    val adfValue: ByteArray?,
    val extendedSelectionUsed: Boolean,
    val extendedSelection: Tlv,
    val deferredAuthorizationSupported: Boolean,
    val dataStorageSupported: Boolean,
    val extendedLoggingSupported: Boolean,
    val tearingRecoverySupported: Boolean,
    val dataContainerReadList: List<ByteArray>,
) {
    /** The name to select: the ADF name, followed by the extended selection data when it is used. */
    fun selectName(): String = adfName + if (extendedSelectionUsed) extendedSelection.content?.toHex().orEmpty() else ""
}
