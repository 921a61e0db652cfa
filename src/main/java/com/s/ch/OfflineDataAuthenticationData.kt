/*
 * Holds the TLVs and CA public key gathered for offline data authentication and derives three
 * results from them. A CA key stage pairs the CA modulus with the issuer certificate. An issuer
 * key stage pairs key with the ICC certificate. An ICC stage works over the signed dynamic data.
 * The key and dataToAuthenticate properties are lateinit and are read inside those stage blocks,
 * so they must be assigned before issuerKeyData and iccData are evaluated.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.cd.OdaValidator
import com.s.cf.OdaKeyResult
import com.s.cj.OdaResult
import com.s.bytes.ByteArray as BytesUtils
import com.sdk.util.LazyFactory
import java.util.Random

data class OfflineDataAuthenticationData(
        val processingData: ProcessingData,
        val issuerPKCertificate: Tlv,
        val issuerPKExponent: Tlv,
        val issuerPKRemainder: Tlv,
        val iccPKCertificate: Tlv,
        val iccPKExponent: Tlv,
        val caPkIndex: Tlv,
        val rid: String,
        val caPublicKey: TerminalCAPublicKey?
) {
    lateinit var key: ByteArray
    lateinit var dataToAuthenticate: ByteArray
    var rawData = byteArrayOf()

    /**
     * PAN bytes from the mandatory data, built through LazyFactory and handed to both key stages
     * via panTrack2.
     */
    private val built = LazyFactory.create { processingData.getMandatoryData().panBytes() }

    internal val panTrack2: ByteArray
        get() = built.value

    /**
     * A missing CA key or modulus gives an empty key array. The CA exponent goes into a Tlv with
     * an empty tag, while the issuer exponent is the one used in the hash.
     */
    val caKeyData = LazyFactory.create {
        OdaKeyResult(
                OdaKeyRetrievalConfig(
                        key = caPublicKey?.publicKeyModulus?.let { BytesUtils.fromHex(it) } ?: byteArrayOf(),
                        certificate = issuerPKCertificate,
                        exponentUsedInDataRecovering = Tlv("", caPublicKey?.exponentInHex),
                        exponentUsedInHash = issuerPKExponent,
                        remainder = issuerPKRemainder,
                        panTrack2 = panTrack2,
                        panLength = 4,
                        validator = OdaValidator(2)
                )
        )
    }

    /**
     * Reads key, so key must be set first. A missing ICC remainder falls back to a tag-only Tlv.
     */
    val issuerKeyData = LazyFactory.create {
        OdaKeyResult(
                OdaKeyRetrievalConfig(
                        key = key,
                        certificate = iccPKCertificate,
                        exponentUsedInDataRecovering = issuerPKExponent,
                        exponentUsedInHash = iccPKExponent,
                        remainder = processingData.getTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_REMAINDER.hexTag)
                                ?: Tlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_REMAINDER.hexTag),
                        panTrack2 = panTrack2,
                        panLength = 10,
                        validator = OdaValidator(4)
                )
        )
    }

    /**
     * Missing signed dynamic data or cryptogram information become tag-only TLVs. dbData is an
     * empty list when there is no card session or its outcome has no records.
     */
    val iccData = LazyFactory.create {
        OdaResult(
                signedDynamicApplicationData = processingData.getTlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.hexTag)
                        ?: Tlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.hexTag),
                iccPKExponent = iccPKExponent,
                cryptogramInformationData = processingData.getTlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.hexTag)
                        ?: Tlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.hexTag),
                terminalDynamicDataHash = dataToAuthenticate,
                ddolData = processingData.getDdolData(),
                validator = OdaValidator(5),
                pdol = processingData.getPdol().toByteArray(),
                dbData = processingData.cardSession?.getOutcome()?.records.orEmpty(),
                deployment = processingData.deployment
        )
    }

    companion object {
        var seed = 0
        var callCount = 0
        fun nextSeed(): Int {
            // callCount starts at 0, so the first call draws a seed, and later calls reuse it
            // until the counter reaches the next multiple.
            if (callCount % 5579562 == 0) {
                // reseed every 5579562 calls
                seed = Random().nextInt()
            }
            callCount++
            return seed
        }
    }
}
