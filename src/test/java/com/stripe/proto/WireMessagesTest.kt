/*
 * Round-trips Wire-generated protobuf messages and checks their redacted toString and their
 * form-encoding helpers. roundTrip encodes each message two ways, by the adapter's ByteArray path
 * and through a ProtoWriter, and requires identical bytes. It also requires an encodedSize equal
 * to the byte count and a decoded copy equal in value and hash, then returns toString for the
 * redaction checks. The `unknown` bytes, decoded into several messages, give them unknown fields,
 * which must survive the round trip as well.
 */
package com.stripe.proto

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import com.stripe.proto.api.rest.ActivateGiftCardRequest
import com.stripe.proto.api.rest.CompleteStandardEmvTransactionRequest
import com.stripe.proto.api.rest.CompleteStandardEmvTransactionRequestExt.addCompleteStandardEmvTransactionRequest
import com.stripe.proto.api.rest.CompleteStandardEmvTransactionRequestExt.getSanitizedProperty
import com.stripe.proto.api.rest.ReloadGiftCardRequest
import com.stripe.proto.event_channel.pub.message.CollectDataPayload
import com.stripe.proto.event_channel.pub.message.LineItem
import com.stripe.proto.model.rest.Charge
import com.stripe.proto.model.rest.CreateGiftCardResponse
import com.stripe.proto.model.rest.GiftCard
import com.stripe.proto.model.rest.GiftCardOperation
import com.stripe.proto.model.rest.GiftCardOperationStatus
import com.stripe.proto.model.rest.GiftCardOperationType
import com.stripe.proto.model.rest.ListTransactionsResponse
import com.stripe.proto.model.rest.RefundWithChargeExpanded
import com.stripe.proto.model.rest.TerminalTransaction
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.Installments
import com.stripe.proto.terminal.terminal.pub.message.config.ApiHapticFeedbackConfig
import com.stripe.proto.terminal.terminal.pub.message.config.ApiInstallmentsConfig
import com.stripe.proto.terminal.terminal.pub.message.config.LocalizedInstallmentsConfig
import com.stripe.proto.terminal.terminal.pub.message.config.PlanSettings
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WireMessagesTest {
    /** Encodes both ways, checks the size and the decoded copy, and gives the toString. */
    private fun <M : Message<M, *>> roundTrip(message: M): String {
        // Message.adapter is typed with a star projection, so it is cast to ProtoAdapter<M> before
        // it can encode an M.
        @Suppress("UNCHECKED_CAST")
        val adapter = message.adapter as ProtoAdapter<M>
        val bytes = adapter.encode(message)
        // The second encoding writes through a ProtoWriter into an okio Buffer and reads the bytes
        // back out.
        val forward = Buffer().also { adapter.encode(ProtoWriter(it), message) }.readByteArray()
        // The message's toString is the failure text, so a mismatch names the message.
        assertEquals(message.toString(), bytes.toList(), forward.toList())
        assertEquals(bytes.size, adapter.encodedSize(message))
        assertEquals(message, adapter.decode(bytes))
        // Equal hashes on the decoded copy show that hashCode covers the same fields as equals.
        assertEquals(message.hashCode(), adapter.decode(bytes).hashCode())
        return message.toString()
    }

    private val unknown = "0a0378797a".decodeHex() // field 1, "xyz": kept as it came

    @Test
    fun giftCardMessagesRoundTrip() {
        roundTrip(ActivateGiftCardRequest("gc_1", ActivateGiftCardRequest.Balance(500, "usd"), "acct_1"))
        roundTrip(ReloadGiftCardRequest("gc_1", 250, "usd", null))
        // The field is named object_ because object is a Kotlin keyword.
        roundTrip(CreateGiftCardResponse(id = "gc_1", object_ = "gift_card", brand = "svs", bin = "600649", exp_month = 12, exp_year = 2030))
        val card = GiftCard("4242", "600649", 12, 2030, GiftCard.GiftCardBrand.givex, "txn_1", GiftCard.Balance("usd", 750, 1700000000))
        // The expiry year 2030 must not appear in the card's toString.
        assertFalse(roundTrip(card).contains("2030"))
        val detail = GiftCardOperation.OperationDetail(GiftCardOperation.BalanceAmount(750, "usd"), GiftCardOperation.BalanceAmount(500, "usd"))
        val operation = GiftCardOperation(
            id = "gco_1", object_ = "gift_card_operation", gift_card = "gc_1", livemode = false, type = GiftCardOperationType.reload,
            reload = detail, created = 1, completed_at = 2, status = GiftCardOperationStatus.succeeded,
        )
        roundTrip(operation)
        // A reload_void detail holds the voided operation's id and reuses the reload's balance.
        roundTrip(GiftCardOperation(type = GiftCardOperationType.reload_void, reload_void = GiftCardOperation.VoidDetail("gco_1", detail.balance)))
        // Setting cashout on an operation that already has reload throws IllegalArgumentException,
        // so at most one of these one-of fields may be set.
        assertThrows(IllegalArgumentException::class.java) { operation.copy(cashout = detail) }
    }

    @Test
    fun emvCompletionRequestRedactsItsSecrets() {
        val request = CompleteStandardEmvTransactionRequest("pi_1", "Z3", "9F26", "pi_1_secret_x")
        // toString shows id in plain and replaces the other three fields with the redaction mark.
        assertEquals("CompleteStandardEmvTransactionRequest{id=pi_1, card_action_result=██, second_generate_application_cryptogram=██, client_secret=██}", roundTrip(request))
        // The URL builder adds each non-null field under the prefix as tx[name], with the brackets
        // percent-encoded; client_secret is null here and is left out.
        val url = "https://api.test/v1/x".toHttpUrl().newBuilder().addCompleteStandardEmvTransactionRequest(request.copy(client_secret = null), "tx").build()
        assertEquals("https://api.test/v1/x?tx%5Bid%5D=pi_1&tx%5Bcard_action_result%5D=Z3&tx%5Bsecond_generate_application_cryptogram%5D=9F26", url.toString())
        // With an empty prefix the form names are the bare field names, and all four fields are
        // present.
        val form = FormBody.Builder().addCompleteStandardEmvTransactionRequest(request, "").build()
        assertEquals(listOf("id", "card_action_result", "second_generate_application_cryptogram", "client_secret"), (0 until form.size).map(form::name))
        // Only id is set, so the multipart body has a single part named tx[id].
        val parts = MultipartBody.Builder().addCompleteStandardEmvTransactionRequest(CompleteStandardEmvTransactionRequest("pi_1"), "tx").build()
        assertEquals("form-data; name=\"tx[id]\"", parts.part(0).headers!!["Content-Disposition"])
        assertEquals(1, parts.size)
        // getSanitizedProperty returns the real value for id and "__redacted__" for client_secret.
        assertEquals("pi_1", CompleteStandardEmvTransactionRequest::id.getSanitizedProperty(request))
        assertEquals("__redacted__", CompleteStandardEmvTransactionRequest::client_secret.getSanitizedProperty(request))
    }

    @Test
    fun listsPayloadsAndConfigsRoundTrip() {
        // Decoding `unknown` gives a transaction with only unknown fields, which must still
        // round-trip inside the list.
        val transaction = TerminalTransaction.ADAPTER.decode(unknown)
        roundTrip(ListTransactionsResponse(listOf(transaction, TerminalTransaction()), true, "page_2"))
        val refund = RefundWithChargeExpanded("re_1", 100, Charge.ADAPTER.decode(unknown), 5, "usd", mapOf("order" to "42"), "requested_by_customer", "succeeded")
        // The metadata map is redacted as a whole in the refund's toString.
        assertTrue(roundTrip(refund).contains("metadata=██"))
        roundTrip(CollectDataPayload(CollectDataPayload.CollectDataType.NFC_UID, true))
        roundTrip(LineItem("P1", "Diesel", "fuel", 399, 10, "litre", "15101505", 3, "self"))
        val plan = InstallmentPlan(count = 3, installment_amount = 3333)
        roundTrip(plan)
        roundTrip(Installments(true, listOf(plan, InstallmentPlan(count = 6)), plan))
        roundTrip(PlanSettings(1000, 100000, plan))
        // A map whose values are messages carrying unknown fields round-trips too.
        roundTrip(ApiInstallmentsConfig(mapOf("mx" to LocalizedInstallmentsConfig.ADAPTER.decode(unknown))))
        roundTrip(ApiHapticFeedbackConfig(system_haptic_feedback_override = true, keyboard_vibration_override = false))
    }
}
