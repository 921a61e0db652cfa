/*
 * Holds an application's label and priority TLVs; clear() wipes both.
 */
package com.gardatia.apdu

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.common.Clearable

data class CardApplication(val applicationLabel: Tlv, val applicationPriority: Tlv) : Clearable {
    override fun clear() {
        applicationLabel.clear()
        applicationPriority.clear()
    }
}
