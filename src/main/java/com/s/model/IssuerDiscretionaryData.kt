package com.s.model

import com.gardatia.apdu.FciIssuerDataPpse
import com.gardatia.common.Clearable

/** The PPSE's proprietary template (A5): its issuer discretionary data (BF0C) with the directory entries. */
data class IssuerDiscretionaryData(val fciIssuerData: FciIssuerDataPpse?) : Clearable {
    override fun clear() {
        fciIssuerData?.clear()
    }
}
