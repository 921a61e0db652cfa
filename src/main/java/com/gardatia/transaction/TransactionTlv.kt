package com.gardatia.transaction

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.gardatia.util.DateEncoder
import com.gardatia.util.NumericEncoder

/**
 * Returns null for any tag not listed, so callers must handle unsupported tags.
 */
fun tlvFor(data: TransactionData, tag: String): Tlv? {
    return when (tag) {
        // Both currency tags carry the same numeric currency code, encoded with length 2.
        Billing.AMOUNT_REFERENCE_CURRENCY.Dashboard(), Billing.TRANSACTION_CURRENCY_CODE.Dashboard() -> {
            Tlv(tag, NumericEncoder.encode(data.currency.numericCode, 2))
        }
        // The binary and numeric variants receive the same cashback value unchanged.
        Billing.AMOUNT_OTHER_BINARY.Dashboard() -> {
            Tlv(Billing.AMOUNT_OTHER_BINARY.Dashboard(), data.emvCashbackAuthorized)
        }
        Billing.AMOUNT_OTHER_NUMERIC.Dashboard() -> {
            Tlv(Billing.AMOUNT_OTHER_NUMERIC.Dashboard(), data.emvCashbackAuthorized)
        }
        Billing.AMOUNT_AUTHORISED_BINARY.Dashboard() -> {
            Tlv(Billing.AMOUNT_AUTHORISED_BINARY.Dashboard(), data.emvAmountAuthorized)
        }
        Billing.AMOUNT_AUTHORISED_NUMERIC.Dashboard() -> {
            Tlv(Billing.AMOUNT_AUTHORISED_NUMERIC.Dashboard(), data.emvAmountAuthorized)
        }
        Billing.TRANSACTION_TYPE.Dashboard() -> {
            Tlv(Billing.TRANSACTION_TYPE.Dashboard(), data.type.emvValue)
        }
        Billing.TRANSACTION_DATE.Dashboard() -> {
            Tlv(Billing.TRANSACTION_DATE.Dashboard(), DateEncoder.encode(data.transactionDate))
        }
        else -> {
            null
        }
    }
}
