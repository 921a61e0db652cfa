package com.stripe.stripeterminal.external.models

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; every other field falls back to its default, so a missing
 * created reads as 0 and a missing livemode as false. The handwritten toString replaces the
 * generated one, so a new field appears in it only if added there by hand. equals and hashCode
 * still compare the redacted fields.
 */
@Serializable
data class PaymentRecord(
    // A unique identifier for this `PaymentRecord` object.
    // Required.
    val id: String,

    // Details of the amount for this `PaymentRecord` object.
    // Optional.
    val amount: Amount? = null,

    // Details of the authorized amount for this `PaymentRecord` object.
    // Optional.
    val amountAuthorized: Amount? = null,

    // Details of the canceled amount for this `PaymentRecord` object.
    // Optional.
    val amountCanceled: Amount? = null,

    // Details of the guaranteed amount for this `PaymentRecord` object.
    // Optional.
    val amountGuaranteed: Amount? = null,

    // Details of the requested amount for this `PaymentRecord` object.
    // Optional.
    val amountRequested: Amount? = null,

    // Details of the refunded amount for this `PaymentRecord` object.
    // Optional.
    val amountRefunded: Amount? = null,

    // A Unix timestamp of when the `PaymentRecord` was created.
    val created: Long = 0,

    // Indicates whether the customer was present in your checkout flow for this `PaymentRecord`.
    // Optional.
    val customerPresence: String? = null,

    // An arbitrary description for this `PaymentRecord`.
    // Optional.
    val description: String? = null,

    // The ID of the latest `PaymentAttemptRecord` for the authorization of this `PaymentRecord`.
    // Optional.
    val latestPaymentAttemptRecord: String? = null,

    // Determines if this `PaymentRecord` object exists in live mode or the test mode.
    val livemode: Boolean = false,

    // Details of the payment method used in this `PaymentRecord`.
    // Optional.
    val paymentMethodDetails: PaymentMethodDetails? = null,

    // Details of the processor used in this `PaymentRecord`.
    // Optional.
    val processorDetails: ProcessorDetails? = null,
) : java.io.Serializable {
    // customerPresence and description are redacted from the string form.
    override fun toString(): String =
        "PaymentRecord(id=" + id + ", amount=" + amount + ", amountAuthorized=" + amountAuthorized +
            ", amountCanceled=" + amountCanceled + ", amountGuaranteed=" + amountGuaranteed +
            ", amountRequested=" + amountRequested + ", amountRefunded=" + amountRefunded +
            ", created=" + created +
            ", customerPresence=\u2588\u2588, description=\u2588\u2588, latestPaymentAttemptRecord=" +
            latestPaymentAttemptRecord + ", livemode=" + livemode +
            ", paymentMethodDetails=" + paymentMethodDetails + ", processorDetails=" + processorDetails + ")"

    /**
     * Must stay java.io.Serializable, as must every nested type held by PaymentRecord. Otherwise
     * Java-serializing a record that holds one throws NotSerializableException. Either field may
     * be null independently.
     */
    @Serializable
    data class Amount(
        // Represents the ISO-4217 currency code for the amount. For example, `usd`.
        val currency: String? = null,
        // Represents the value for the amount. For example, value for $55.69 is `5569`
        val value: Long? = null,
    ) : java.io.Serializable

    /**
     * Both fields default to null, so an empty object decodes to an all-null instance.
     */
    @Serializable
    data class ProcessorDetails(
        // The type of payment processor used in this `PaymentRecord`.
        val type: String? = null,
        // Details of a Stored Value Store payment processor used for this PaymentRecord.
        val svs: Svs? = null,
    ) : java.io.Serializable {
        @Serializable
        data class Svs(
            // The payment reference used for this PaymentRecord by the Stored Value Store payment processor.
            val paymentReference: String? = null,
        ) : java.io.Serializable
    }
}
