/*
 * Sends the PPSE select by name, stores the response on the transaction's CombinationSelection
 * context, and then advances the transaction.
 */
package com.sdk.selection

import com.sdk.combination.CombinationSelection
import com.sdk.transaction.EmvTransaction
import com.sdk.transaction.PaymentHandler

internal class PpseSelectionStep : PaymentHandler {

    val ppseName = "2PAY.SYS.DDF01"

    override fun handle(emvTransaction: EmvTransaction) {
        // The cast throws ClassCastException when the context is not a CombinationSelection.
        val selection = emvTransaction.context() as CombinationSelection
        emvTransaction.execute({
            selection.ppseResponse = emvTransaction.commands().selectPpse(ppseName)
        }, {
            emvTransaction.next()
        })
    }
}
