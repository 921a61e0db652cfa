/*
 * Bundles log entry, form factor and issuer TLVs; toString() renders through the Stringifier
 * alias, and clear() wipes every held TLV.
 */
package com.gardatia.apdu

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.common.Clearable
import com.sdk.util.Stringifier as EMVTlvVisitor

data class FciIssuerDataSelect(var logEntry: Tlv, var formFactorIdentifier: Tlv, val issuerData: List<Tlv>) : Clearable {
    override fun toString(): String =
            EMVTlvVisitor.format(this)

    override fun clear() {
        this.logEntry.clear()
        this.formFactorIdentifier.clear()
        // Only the elements are cleared; the list itself stays assigned.
        this.issuerData.forEach {
            it.clear()
        }
    }
}
