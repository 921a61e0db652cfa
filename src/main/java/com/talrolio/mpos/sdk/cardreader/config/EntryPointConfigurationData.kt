/*
 * Holds the nullable entry-point limits and flags that CombinationConfiguration reads through its
 * pass-through getters. Each field is optional on its own, and the four limits use the Build type
 * imported from com.s.dq.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dq.Build
import com.sdk.util.Stringifier

data class EntryPointConfigurationData(
    val statusCheckSupported: Boolean?,
    val zeroAmountAllowed: Boolean?,
    val zeroAmountAllowedForOfflineAllowed: Boolean?,
    val readerContactlessTransactionLimit: Build?,
    val readerContactlessFloorLimit: Build?,
    val readerCvmRequiredLimit: Build?,
    val terminalFloorLimit: Build?,
    val terminalTransactionQualifiers: TerminalTransactionQualifiers?,
    val extendedSelectionSupportFlag: Boolean?
) {
    override fun toString(): String {
        return Stringifier.stringify(this)
    }
}
