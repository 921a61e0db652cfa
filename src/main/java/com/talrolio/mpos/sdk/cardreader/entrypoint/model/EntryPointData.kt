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
}
