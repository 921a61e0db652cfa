/*
 * Pairs a DF name TLV with optional proprietary data of any Clearable type.
 */
package com.gardatia.apdu

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.common.Clearable

data class FciTemplate<ProprietaryTemplateData : Clearable>(val dfName: Tlv, val fciProprietaryTemplate: ProprietaryTemplateData?)
