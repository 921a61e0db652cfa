package com.s.cj

import com.s.cd.OdaValidator
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/** The verification of the card's signed dynamic data, from what it is given. */
class OdaResult(
    val signedDynamicApplicationData: Tlv,
    val iccPKExponent: Tlv,
    val cryptogramInformationData: Tlv,
    val terminalDynamicDataHash: ByteArray,
    val ddolData: Tlv?,
    val validator: OdaValidator,
    val pdol: ByteArray,
    val dbData: List<ByteArray>,
    val deployment: Any?,
)
