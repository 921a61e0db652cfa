/*
 * Groups the per-application kernel settings with an optional EntryPointConfigurationData block.
 * It also exposes that block's limits and flags as flat read-only properties. Each flat property
 * is null whenever the block itself is null, so a null result can mean either a missing block or a
 * missing field.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.util.Stringifier

/**
 * As a data class, equals and hashCode compare dataContainerReadList's ByteArray elements by
 * reference, and kernelId, being var, can change the hash after construction.
 */
data class CombinationConfiguration(
    val applicationIdentifier: String?,
    var kernelId: String?,
    val entryPointConfigurationData: EntryPointConfigurationData?,
    val deferredAuthorizationSupported: Boolean,
    val dataStorageSupported: Boolean,
    val extendedLoggingSupported: Boolean,
    val tearingRecoverySupported: Boolean,
    val dataContainerReadList: List<ByteArray>?
) {
    /**
     * These getters are recomputed on every access and store nothing, so they always read the
     * current entryPointConfigurationData.
     */
    val statusCheckSupported get() = entryPointConfigurationData?.statusCheckSupported
    val zeroAmountAllowed get() = entryPointConfigurationData?.zeroAmountAllowed
    val zeroAmountAllowedForOfflineAllowed get() = entryPointConfigurationData?.zeroAmountAllowedForOfflineAllowed
    val readerContactlessTransactionLimit get() = entryPointConfigurationData?.readerContactlessTransactionLimit
    val readerContactlessFloorLimit get() = entryPointConfigurationData?.readerContactlessFloorLimit
    val readerCvmRequiredLimit get() = entryPointConfigurationData?.readerCvmRequiredLimit
    val terminalFloorLimit get() = entryPointConfigurationData?.terminalFloorLimit
    val terminalTransactionQualifiers get() = entryPointConfigurationData?.terminalTransactionQualifiers
    val extendedSelectionSupportFlag get() = entryPointConfigurationData?.extendedSelectionSupportFlag
    /**
     * Formatting goes through Stringifier instead of the generated data-class toString.
     */
    override fun toString(): String {
        return Stringifier.stringify(this)
    }
}
