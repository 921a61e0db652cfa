/*
 * Wraps a string resource id and its format arguments in Label subclasses for disclosure, markup,
 * exchange-rate and pay-in-currency messages. Each subclass chooses its resource id inside the
 * superclass constructor call from its own constructor fields, then forwards those fields as
 * format arguments. Equality, hashing and toString use only the fields, so two labels built from
 * the same inputs compare equal.
 */
package com.s.labels

import com.s.ks.Label
import com.stripe.cots.R
import com.stripe.hardware.dcc.DisclosureMode

class Labels {
    /**
     * The when is an exhaustive expression over DisclosureMode, so adding a mode fails compilation
     * until it is mapped here. NONE passes 0, the Android null resource id, and no mode passes
     * format arguments.
     */
    class DisclosureLabel(private val mode: DisclosureMode) : Label(
        when (mode) {
            DisclosureMode.SETUP_FUTURE_USAGE -> R.string.message_disclosure_setup_future_usage
            DisclosureMode.INCREMENTAL -> R.string.message_disclosure_incremental_auth
            DisclosureMode.EXTENDED -> R.string.message_disclosure_extended_auth
            DisclosureMode.INCREMENTAL_AND_EXTENDED -> R.string.message_disclosure_incremental_extended_auth
            DisclosureMode.SETUP_AND_INCREMENTAL_AND_EXTENDED -> R.string.message_disclosure_setup_future_usage_incremental_extended_auth
            DisclosureMode.NONE -> 0
        }
    ) {
        // Only mode is compared because the resource id is derived from it.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisclosureLabel) return false

            return mode == other.mode
        }

        override fun hashCode(): Int {
            return mode.hashCode()
        }

        override fun toString(): String = "Disclosure(mode=$mode)"
    }

    /**
     * isEu picks one of two resource ids, and markupPercent is forwarded unparsed as the only
     * format argument.
     */
    class MarkupLabel(private val isEu: Boolean, private val markupPercent: String) : Label(
        if (isEu) R.string.message_mark_up_eu_label else R.string.message_mark_up_non_eu_label,
        markupPercent
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MarkupLabel) return false

            // Both fields must match, since either can change the rendered text.
            if (isEu != other.isEu) return false
            if (markupPercent != other.markupPercent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isEu.hashCode()
            // The 31 multiplier makes the hash depend on field order as well as field values.
            result = 31 * result + markupPercent.hashCode()
            return result
        }

        override fun toString(): String = "MarkupLabel(isEu=$isEu, markupPercent=$markupPercent)"
    }

    /**
     * Arguments go to Label in the order original, ratio, target, which must match the placeholder
     * order in the resource.
     */
    class ExchangeRateLabel(
        private val originalCurrency: String,
        private val currencyRatio: String,
        private val targetCurrency: String
    ) : Label(
        R.string.message_exchange_rate,
        originalCurrency,
        currencyRatio,
        targetCurrency
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExchangeRateLabel) return false

            if (originalCurrency != other.originalCurrency) return false
            if (currencyRatio != other.currencyRatio) return false
            if (targetCurrency != other.targetCurrency) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the three fields in constructor order, matching the fields compared in equals.
            var result = originalCurrency.hashCode()
            result = 31 * result + currencyRatio.hashCode()
            result = 31 * result + targetCurrency.hashCode()
            return result
        }

        override fun toString(): String =
            "ExchangeRate(originalCurrency=$originalCurrency, currencyRatio=$currencyRatio, targetCurrency=$targetCurrency)"
    }

    /**
     * amount fills the first placeholder and currency the second. Both are kept as strings, so
     * equality is textual: "5.0" and "5.00" differ.
     */
    class PayInCurrencyLabel(
        private val amount: String,
        private val currency: String
    ) : Label(R.string.message_pay_in_currency, amount, currency) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayInCurrencyLabel) return false

            if (amount != other.amount) return false
            if (currency != other.currency) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same two fields equals compares, keeping equal labels on equal hashes.
            var result = amount.hashCode()
            result = 31 * result + currency.hashCode()
            return result
        }

        override fun toString(): String =
            "PayInCurrencyLabel(amount=$amount, currency=$currency)"
    }
}
