/*
 * Groups one directory entry's TLVs with its CardApplication; clear() wipes each TLV and delegates
 * to the nested application.
 */
package com.gardatia.apdu

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.common.Clearable

/**
 * orderInData counts in data-class equality and hashing but is left alone by clear().
 */
data class DirectoryEntry(val adfName: Tlv, val cardApplication: CardApplication, val kernelIdentifier: Tlv,
                          val extendedSelection: Tlv, private val orderInData: Int) : Clearable {

    override fun clear() {
        adfName.clear()
        cardApplication.clear()
        kernelIdentifier.clear()
        extendedSelection.clear()
    }
}
