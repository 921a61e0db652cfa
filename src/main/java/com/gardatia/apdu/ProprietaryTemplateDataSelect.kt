/*
 * Gathers the optional fields of a selected application's proprietary template, each defaulting to
 * null so they can be filled one at a time; toString() formats through the Stringifier alias and
 * clear() wipes whatever is present.
 */
package com.gardatia.apdu

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.common.Clearable
import com.sdk.util.Stringifier as EMVTlvVisitor

data class ProprietaryTemplateDataSelect(var cardApplication: CardApplication? = null, var pdol: Tlv? = null, var languagePreference: Tlv? = null,
                                         var issuerCodeTableIndex: Tlv? = null, var applicationPreferredName: Tlv? = null, var fciIssuerData: FciIssuerDataSelect? = null) : Clearable {
    override fun toString(): String =
            EMVTlvVisitor.format(this)

    /**
     * The ?. operator skips null fields, and references are not reset to null, unlike
     * FciIssuerDataPpse.clear().
     */
    override fun clear() {
        this.cardApplication?.clear()
        this.pdol?.clear()
        this.applicationPreferredName?.clear()
        this.issuerCodeTableIndex?.clear()
        this.languagePreference?.clear()
        this.fciIssuerData?.clear()
    }
}
