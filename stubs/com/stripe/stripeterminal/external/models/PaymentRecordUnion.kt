// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.json.PaymentRecordUnionSerializer
import kotlinx.serialization.Serializable

/** A payment record as the service gives it: by its id alone, or expanded in full. */
@Serializable(with = PaymentRecordUnionSerializer::class)
sealed class PaymentRecordUnion : java.io.Serializable {
    data class Reference(val id: String) : PaymentRecordUnion()

    data class Expanded(val paymentRecord: PaymentRecord) : PaymentRecordUnion()
}
