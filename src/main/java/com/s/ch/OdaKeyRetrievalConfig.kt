/*
 * Bundles one certificate-recovery step's inputs: key bytes, certificate, exponents, remainder,
 * PAN bytes and length, and validator.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.cd.OdaValidator

data class OdaKeyRetrievalConfig(
        val key: ByteArray,
        val certificate: Tlv,
        val exponentUsedInDataRecovering: Tlv,
        val exponentUsedInHash: Tlv,
        val remainder: Tlv,
        val panTrack2: ByteArray,
        val panLength: Int,
        val validator: OdaValidator
)
