package com.talrolio.mpos.sdk.cardreader.entrypoint.model

/**
 * The entry point's candidates, the iterator that final selection walks them with and the
 * candidate being selected.
 */
class EntryPointData(@JvmField var candidates: List<EntryPointCandidate>) {
    @JvmField
    var candidateIterator: ListIterator<EntryPointCandidate>? = null

    @JvmField
    var selected: EntryPointCandidate? = null

    /** Whether the candidate being selected is the kernel's: its ADF name begins with the kernel's AID (hex). */
    fun isSelectedFor(aid: String): Boolean = selected?.adfName?.startsWith(aid) == true

    /** Forgets the candidates and the selection. */
    fun clear() {
        candidates = emptyList()
        candidateIterator = null
        selected = null
    }
}
