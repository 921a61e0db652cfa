/*
 * Holds the configuration and parameter pairs for a transaction, plus the PPSE response that the
 * selection step sets later, with value equality over the pairs and the data entries.
 */
package com.sdk.combination

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters
import com.sdk.data.DataEntry
import com.sdk.ppse.PpseResponse
import com.sdk.util.Stringifier

internal class CombinationSelection internal constructor(val combinations: List<Pair<CombinationConfiguration, ProcessingParameters>>?) {

    /**
     * Always null as declared, yet still compared in equals and hashed in hashCode.
     */
    private val dataEntries: List<DataEntry>? = null

    /**
     * Mutable and left out of equals and hashCode, so setting it never changes equality.
     */
    var ppseResponse: PpseResponse? = null

    override fun toString(): String =
        Stringifier.stringify(this)

    override fun equals(that: Any?) =
        when {
            this === that -> true
            that is CombinationSelection -> combinations == that.combinations &&
                    dataEntries == that.dataEntries
            else -> false
        }

    override fun hashCode(): Int =
        31 * (combinations?.hashCode() ?: 0) + (dataEntries?.hashCode() ?: 0)
}
