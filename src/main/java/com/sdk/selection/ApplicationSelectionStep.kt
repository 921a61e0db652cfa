package com.sdk.selection

import com.sdk.transaction.EmvTransaction
import com.sdk.transaction.Outcome
import com.sdk.transaction.PaymentHandler

internal class ApplicationSelectionStep : PaymentHandler {

    override fun handle(emvTransaction: EmvTransaction) {
        emvTransaction.execute({
            // Tries the remaining candidates in order until one is selected successfully.
            while (true) {
                val entryPointData = emvTransaction.state().entryPointData

                // The iterator over the candidates is created only once and kept in the entry point data,
                // so each pass resumes after the last candidate tried.
                if (entryPointData.candidateIterator == null) {
                    entryPointData.candidateIterator = entryPointData.candidates.listIterator()
                }

                // The selected candidate becomes null once the iterator has no more elements, and that ends
                // selection.
                entryPointData.selected =
                    entryPointData.candidateIterator?.takeIf { it.hasNext() }?.next()

                val candidate = entryPointData.selected

                if (candidate == null) {
                    emvTransaction.complete(Outcome.CANDIDATES_EXHAUSTED)
                } else {
                    val response = emvTransaction.commands().selectApplication(candidate.selectName())

                    // A failed select moves on to the next candidate without recording any
                    // response data.
                    if (!response.isSuccessful()) continue

                    emvTransaction.state().selectResponseData = response.responseData()
                    emvTransaction.next()
                }
                break
            }
        })
    }
}
