/*
 * Checks kotlinx.serialization of the external gift card operation and payment record models,
 * using a Json that ignores unknown keys. A gift card operation is written with snake-case keys,
 * with null fields left out, and can be read back from snake-case or camel-case keys.
 * PaymentRecordUnion is written either as a bare string id or as a full record object. The tests
 * also check that records hide some fields from toString and can be Java-serialized.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.GiftCardOperation
import com.stripe.stripeterminal.external.models.GiftCardOperationType
import com.stripe.stripeterminal.external.models.GiftCardStatus
import com.stripe.stripeterminal.external.models.PaymentRecord
import com.stripe.stripeterminal.external.models.PaymentRecordUnion
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonModelsTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun giftCardOperationWritesSnakeCaseAndReadsBothCases() {
        // The two nulls are left out of the output, and the balance is nested under a "reload"
        // object named after the operation type.
        val operation = GiftCardOperation("gco_1", "gc_1", true, 10, 12, null, GiftCardStatus.SUCCEEDED, Amount(500, "usd"), GiftCardOperationType.RELOAD, null)
        val text = json.encodeToString(GiftCardOperation.serializer(), operation)
        assertEquals(
            """{"id":"gco_1","gift_card":"gc_1","livemode":true,"created":10,"completed_at":12,"status":"succeeded","type":"reload","reload":{"balance":{"amount":500,"currency":"usd"}}}""",
            text,
        )
        assertEquals(operation, json.decodeFromString(GiftCardOperation.serializer(), text))
        // Camel-case keys are accepted, and the balance is read from the top level. A missing
        // livemode becomes false and a missing created becomes 0. "pending" together with a
        // failure code gives FAILED, and the decoded amount equals Amount(0, "EUR").
        val camel = """{"id":"gco_2","giftCard":"gc_2","type":"cashout","status":"pending","onBehalfOf":"acct_1","failureCode":"expired_card","balance":{"amount":0,"currency":"eur"}}"""
        assertEquals(
            GiftCardOperation("gco_2", "gc_2", false, 0, null, "acct_1", GiftCardStatus.FAILED, Amount(0, "EUR"), GiftCardOperationType.CASHOUT, "expired_card"),
            json.decodeFromString(GiftCardOperation.serializer(), camel),
        )
        // A redemption with no status or balance fails with SerializationException.
        assertThrows(SerializationException::class.java) { json.decodeFromString(GiftCardOperation.serializer(), """{"id":"x","gift_card":"y","type":"redemption"}""") }
    }

    @Test
    fun paymentRecordUnionIsAnIdOrARecord() {
        val record = PaymentRecord(id = "pr_1", amount = PaymentRecord.Amount("usd", 5569), customerPresence = "on_session", description = "Table 4",
            processorDetails = PaymentRecord.ProcessorDetails("svs", PaymentRecord.ProcessorDetails.Svs("ref_1")))
        val expanded = json.encodeToString(PaymentRecordUnion.serializer(), PaymentRecordUnion.Expanded(record))
        assertEquals(PaymentRecordUnion.Expanded(record), json.decodeFromString(PaymentRecordUnion.serializer(), expanded))
        // A Reference is written as a plain JSON string and read back from one.
        assertEquals("\"pr_2\"", json.encodeToString(PaymentRecordUnion.serializer(), PaymentRecordUnion.Reference("pr_2")))
        assertEquals(PaymentRecordUnion.Reference("pr_2"), json.decodeFromString(PaymentRecordUnion.serializer(), "\"pr_2\""))
        // A JSON number is neither an id nor a record, so it is rejected.
        assertThrows(SerializationException::class.java) { json.decodeFromString(PaymentRecordUnion.serializer(), "42") }
        // The record's toString leaves out its description and its customer presence.
        assertFalse(record.toString().contains("Table 4") || record.toString().contains("on_session"))
        // writeObject completes without an exception, so PaymentRecord is java.io.Serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(record)
    }
}
