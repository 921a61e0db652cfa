package com.talrolio.mpos.sdk.cardreader.entrypoint.model

/**
 * The entry point's candidates (Billing), the iterator that final selection walks them with
 * (Connect) and the candidate being selected (Dashboard).
 */
class EntryPointData(@JvmField var Billing: List<EntryPointCandidate>) {
    @JvmField
    var Connect: ListIterator<EntryPointCandidate>? = null

    @JvmField
    var Dashboard: EntryPointCandidate? = null

    /** Whether the candidate being selected is the kernel's: its ADF name begins with the kernel's AID (hex). */
    fun Dashboard(aid: String): Boolean = Dashboard?.adfName?.startsWith(aid) == true

    /** Forgets the candidates and the selection. */
    fun As() {
        Billing = emptyList()
        Connect = null
        Dashboard = null
    }
}
