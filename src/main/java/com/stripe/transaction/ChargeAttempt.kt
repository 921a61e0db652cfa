package com.stripe.transaction

/**
 * Where a transaction's attempt to collect and charge a payment method stands.
 */
sealed class ChargeAttempt {
    /** The attempt has ended. */
    sealed class CompletedAttempt : ChargeAttempt() {
        /** The requested data was collected. */
        data object SuccessfulCollectedData : CompletedAttempt()

        /** The data of the given passthrough kind could not be collected. */
        data class InvalidCollectedData(
            val passthroughType: PaymentMethodCollectionType.Passthrough.PassthroughType,
        ) : CompletedAttempt()
    }
}
