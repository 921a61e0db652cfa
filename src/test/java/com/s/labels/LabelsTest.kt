/*
 * Resolves each label against the app's string resources and checks the final text. The NONE
 * disclosure mode gives an empty string, and two labels built from equal arguments compare equal.
 */
package com.s.labels

import com.stripe.hardware.dcc.DisclosureMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LabelsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun labelsResolveToTheirStringsWithTheirArguments() {
        assertEquals("The amount may be increased later.", Labels.DisclosureLabel(DisclosureMode.INCREMENTAL).resolve(context))
        assertEquals("", Labels.DisclosureLabel(DisclosureMode.NONE).resolve(context))
        assertEquals("Includes a 2% currency conversion mark-up.", Labels.MarkupLabel(false, "2%").resolve(context))
        // The arguments fill the text in the order given: first currency, rate, second currency.
        assertEquals("1 USD = 0.92 EUR", Labels.ExchangeRateLabel("USD", "0.92", "EUR").resolve(context))
        assertEquals("Pay 10.00 in EUR", Labels.PayInCurrencyLabel("10.00", "EUR").resolve(context))
        assertEquals(Labels.MarkupLabel(true, "2%"), Labels.MarkupLabel(true, "2%"))
    }
}
