/*
 * Records gift card health metrics in pairs: a start call returns a PendingTimer, and the caller
 * hands it back to the matching completion call together with the operation type and brand.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.loggingmodels.Outcome
import com.stripe.stripeterminal.external.models.TerminalException

/** The health metrics of gift card operations: their durations, outcomes and failures. */
interface GiftCardHealthLogger {
    /**
     * The timer goes back into operationSucceeded or operationFailed; both calls accept null.
     */
    fun operationStarted(): PendingTimer

    fun operationSucceeded(timer: PendingTimer?, operationType: GiftCardOperationType, giftCardBrand: GiftCardBrand)

    fun operationFailed(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        exception: TerminalException,
        giftCardBrand: GiftCardBrand,
    )

    /**
     * The timer goes back into networkCallCompleted along with the call's outcome.
     */
    fun networkCallStarted(operationType: GiftCardOperationType, giftCardBrand: GiftCardBrand): PendingTimer

    fun networkCallCompleted(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        outcome: Outcome,
        giftCardBrand: GiftCardBrand,
    )
}
