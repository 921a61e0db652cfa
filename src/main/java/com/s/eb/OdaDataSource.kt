package com.s.eb

import com.s.ch.OfflineDataAuthenticationData

/** Gathers what offline data authentication works on. */
interface OdaDataSource {
    fun buildOdaData(request: OdaRequest): OfflineDataAuthenticationData
}
