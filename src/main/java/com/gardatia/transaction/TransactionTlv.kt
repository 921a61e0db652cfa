/*
 * Builds the Tlv for one requested EMV tag from TransactionData, so a caller can answer tag
 * requests one at a time; a tag without a case here gives null.
 */
package com.gardatia.transaction

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.gardatia.util.DateEncoder
import com.gardatia.util.NumericEncoder

fun tlvFor(data: TransactionData, tag: String): Tlv? {
    return when (tag) {
        // Both currency tags share one value, the currency's numeric code passed through
        // NumericEncoder with the argument 2, and keep the requested tag.
        EmvTag.AMOUNT_REFERENCE_CURRENCY.hexTag, EmvTag.TRANSACTION_CURRENCY_CODE.hexTag -> {
            Tlv(tag, NumericEncoder.encode(data.currency.numericCode, 2))
        }
        // The binary and numeric other-amount tags receive the same emvCashbackAuthorized value,
        // with no conversion in this function.
        EmvTag.AMOUNT_OTHER_BINARY.hexTag -> {
            Tlv(EmvTag.AMOUNT_OTHER_BINARY.hexTag, data.emvCashbackAuthorized)
        }
        EmvTag.AMOUNT_OTHER_NUMERIC.hexTag -> {
            Tlv(EmvTag.AMOUNT_OTHER_NUMERIC.hexTag, data.emvCashbackAuthorized)
        }
        // The two authorised-amount tags likewise share emvAmountAuthorized unchanged.
        EmvTag.AMOUNT_AUTHORISED_BINARY.hexTag -> {
            Tlv(EmvTag.AMOUNT_AUTHORISED_BINARY.hexTag, data.emvAmountAuthorized)
        }
        EmvTag.AMOUNT_AUTHORISED_NUMERIC.hexTag -> {
            Tlv(EmvTag.AMOUNT_AUTHORISED_NUMERIC.hexTag, data.emvAmountAuthorized)
        }
        EmvTag.TRANSACTION_TYPE.hexTag -> {
            Tlv(EmvTag.TRANSACTION_TYPE.hexTag, data.type.emvValue)
        }
        EmvTag.TRANSACTION_DATE.hexTag -> {
            Tlv(EmvTag.TRANSACTION_DATE.hexTag, DateEncoder.encode(data.transactionDate))
        }
        else -> {
            null
        }
    }
}
