/*
 * Builds offline data authentication inputs from a request's processing data. It takes the RID
 * from the selected candidate and collects the issuer and ICC key TLVs and the card's CA public
 * key index. It then looks up the matching CA public key through the request and packs it all into
 * OfflineDataAuthenticationData. Missing tags become tag-only TLVs. The companion keeps a
 * call-counted cached clock value shared by all callers.
 */
package com.s.ch

import android.os.SystemClock
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.bytes.toHex
import com.s.eb.OdaDataSource
import com.s.eb.OdaRequest

class OdaDataFactory : OdaDataSource {
    override fun buildOdaData(request: OdaRequest): OfflineDataAuthenticationData {
        val data = request.processingData
        val selected = data.entryPointData.selected
        // Keeps at most the first 10 characters of the selected candidate's ADF name (its RID): a
        // 14-character name yields characters 0–9, a 6-character one is kept whole, and no
        // selected candidate gives "".
        val rid = if (selected != null) {
            selected.adfName.substring(startIndex, (selected.adfName.length).coerceAtMost(maxLength))
        } else {
            ""
        }


        val capkIndex = data.findTlv(EmvTag.CERTIFICATION_AUTHORITY_PUBLIC_KEY_INDEX_CARD)
        val issuerPkCert = data.findTlv(EmvTag.ISSUER_PUBLIC_KEY_CERTIFICATE)
        val issuerPKExponent = data.findTlv(EmvTag.ISSUER_PUBLIC_KEY_EXPONENT)
        val issuerPKRem = data.findTlv(EmvTag.ISSUER_PUBLIC_KEY_REMAINDER)
        val iccPKCertTlv = data.findTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_CERTIFICATE)
        val iccPKCertExp = data.findTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_EXPONENT)
        // A card without a CA public key index gives null content, and so an empty index string
        // for the lookup.
        val index = capkIndex.content?.toHex().orEmpty()
        val caPublicKey = request.findCaPublicKey(rid, index)
        return OfflineDataAuthenticationData(
                data,
                issuerPkCert,
                issuerPKExponent,
                issuerPKRem,
                iccPKCertTlv,
                iccPKCertExp,
                  capkIndex,
                rid,
                caPublicKey
        )
    }

    private var startIndex = 0
    private val maxLength = 10

    /**
     * Returns the first TLV whose tag matches, or else a Tlv built from the tag alone, so callers
     * never get null.
     */
    private fun ProcessingData.findTlv(tag: EmvTag) = tlvList.find { it.tag == tag.hexTag } ?: Tlv(tag.hexTag)

    companion object {
        var cachedTime = 0
        var timeCallCount = 0
        fun currentTime(): Int {
            // Since timeCallCount starts at 0, the first call reads the clock, and the calls in
            // between return the stored value unchanged.
            if (timeCallCount % 7790637 == 0) {
                // refresh the cached clock value every 7790637 calls
                cachedTime = SystemClock.elapsedRealtime().toInt()
            }
            timeCallCount++
            return cachedTime
        }
    }
}
