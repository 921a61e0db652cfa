/*
 * Groups the labels for the selection screen; each passes a string resource, and for two of them a
 * string value, to the shared Label base.
 */
package com.sdk.selection

import com.stripe.cots.R

internal class Labels {

    data class CardAmount(private val amount: String) :
        com.s.ks.Label(
            R.string.card_amount,
            amount
        )

    data object Header : com.s.ks.Label(
        R.string.message_choose_an_option
    )

    data class SelectionOption(private val selection: String) :
        com.s.ks.Label(
            R.string.selection_option,
            selection
        )
}
