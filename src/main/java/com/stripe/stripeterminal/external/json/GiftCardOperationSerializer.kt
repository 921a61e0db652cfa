/*
 * Converts GiftCardOperation to and from JSON, and works only with the kotlinx Json format,
 * because both directions build or read JsonElement trees directly. serialize writes snake_case
 * keys, leaves out null optional fields, and nests the balance under an object keyed by the
 * operation type's wire name. deserialize requires id, gift card and a recognised type, accepts
 * snake_case or camelCase for several keys, and fills defaults for the rest. The private
 * JsonObject helpers take the first listed key whose value has the expected JSON kind, and the
 * paired enum mappers keep written wire strings readable again.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.GiftCardOperation
import com.stripe.stripeterminal.external.models.GiftCardOperationType
import com.stripe.stripeterminal.external.models.GiftCardStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.putJsonObject

object GiftCardOperationSerializer : KSerializer<GiftCardOperation> {
    /**
     * serialize and deserialize never read this descriptor, so editing it does not change the JSON
     * that is produced or accepted.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GiftCardOperation") {
        element("id", String.serializer().descriptor)
        element("gift_card", String.serializer().descriptor)
        element("livemode", Boolean.serializer().descriptor)
        element("created", Long.serializer().descriptor)
        element("completed_at", Long.serializer().nullable.descriptor)
        element("on_behalf_of", String.serializer().nullable.descriptor)
        element("status", String.serializer().descriptor)
        element("type", String.serializer().descriptor)
        element("failure_code", String.serializer().nullable.descriptor)
    }

    override fun serialize(encoder: Encoder, value: GiftCardOperation) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer can be used only with Json format")

        jsonEncoder.encodeJsonElement(
            buildJsonObject {
                put("id", JsonPrimitive(value.id))
                put("gift_card", JsonPrimitive(value.giftCardId))
                put("livemode", JsonPrimitive(value.livemode))
                put("created", JsonPrimitive(value.created))
                // Null optional fields are left out entirely rather than written as JSON null.
                value.completedAt?.let { put("completed_at", JsonPrimitive(it)) }
                value.onBehalfOf?.let { put("on_behalf_of", JsonPrimitive(it)) }
                put("status", JsonPrimitive(value.status.getJsonValue()))
                put("type", JsonPrimitive(value.type.getJsonValue()))
                value.failureCode?.let { put("failure_code", JsonPrimitive(it)) }
                // The balance is nested under the type's wire name. For example, a RELOAD of 500
                // with currency USD gives "reload": {"balance": {"amount": 500, "currency":
                // "usd"}}. balanceValue reads this same shape back.
                value.balance?.let { balance ->
                    putJsonObject(value.type.getJsonValue()) {
                        putJsonObject("balance") {
                            put("amount", JsonPrimitive(balance.value))
                            put(
                                "currency",
                                JsonPrimitive(balance.currency.name.lowercase())
                            )
                        }
                    }
                }
            }
        )
    }

    override fun deserialize(decoder: Decoder): GiftCardOperation {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement() as? JsonObject
            ?: throw SerializationException("Expected GiftCardOperation to be a JsonObject")

        val id = jsonObject.stringValue("id")
            ?: throw SerializationException("GiftCardOperation.id is required")
        // Both the snake_case and the camelCase key are accepted, and the first one holding a
        // non-null primitive wins.
        val giftCardId = jsonObject.stringValue("gift_card", "giftCard")
            ?: throw SerializationException("GiftCardOperation.gift_card is required")
        // An unrecognised type string fails the same way as a missing one. The type is needed
        // before the balance can be found.
        val type = jsonObject.stringValue("type")
            ?.toGiftCardOperationTypeOrNull()
            ?: throw SerializationException("GiftCardOperation.type is required")

        // A missing livemode defaults to false and a missing created defaults to 0. A missing or
        // unrecognised status becomes FAILED.
        return GiftCardOperation(
            id = id,
            giftCardId = giftCardId,
            livemode = jsonObject.booleanValue("livemode") ?: false,
            created = jsonObject.longValue("created") ?: 0L,
            completedAt = jsonObject.longValue("completed_at", "completedAt"),
            onBehalfOf = jsonObject.stringValue("on_behalf_of", "onBehalfOf"),
            status = jsonObject.stringValue("status")?.toGiftCardStatusOrNull()
                ?: GiftCardStatus.FAILED,
            balance = jsonObject.balanceValue(type),
            type = type,
            failureCode = jsonObject.stringValue("failure_code", "failureCode")
        )
    }

    /**
     * First looks for the object under the type's wire name, then for a top-level "balance"
     * object. Inside it, a nested "balance" object is used if present; otherwise the found object
     * itself must hold amount and currency. So both {"reload": {"balance": {...}}} and {"balance":
     * {"amount": 100, "currency": "usd"}} work. Returns null when amount is not an integer or
     * currency is absent.
     */
    private fun JsonObject.balanceValue(type: GiftCardOperationType): Amount? {
        val operationObject = firstJsonObject(type.getJsonValue())
            ?: firstJsonObject("balance")
            ?: return null
        val balanceObject = operationObject.firstJsonObject("balance") ?: operationObject
        val amount = balanceObject.longValue("amount") ?: return null
        val currency = balanceObject.stringValue("currency") ?: return null
        // The currency text is passed through as read, for example "usd".
        return Amount(amount, currency)
    }

    private fun JsonObject.firstJsonObject(vararg keys: String): JsonObject? {
        // A key whose value is not an object is skipped, so the next key is tried.
        return keys.firstNotNullOfOrNull { key -> this[key] as? JsonObject }
    }

    private fun JsonObject.stringValue(vararg keys: String): String? {
        // contentOrNull is null for JSON null, so a null under the first key falls through to the
        // next. Numbers and booleans yield their text, so they are accepted as strings.
        return keys.firstNotNullOfOrNull { key ->
            (this[key] as? JsonPrimitive)?.contentOrNull
        }
    }

    private fun JsonObject.longValue(vararg keys: String): Long? {
        // The primitive's content is parsed, so a quoted "12" is accepted. Text such as "12.5" or
        // "abc" counts as absent.
        return keys.firstNotNullOfOrNull { key ->
            (this[key] as? JsonPrimitive)?.longOrNull
        }
    }

    private fun JsonObject.booleanValue(key: String): Boolean? {
        return (this[key] as? JsonPrimitive)?.booleanOrNull
    }

    /**
     * Must stay the inverse of toGiftCardOperationTypeOrNull, because these strings are also the
     * key under which the balance is written and then looked up.
     */
    private fun GiftCardOperationType.getJsonValue(): String {
        return when (this) {
            GiftCardOperationType.ACTIVATION -> "activation"
            GiftCardOperationType.RELOAD -> "reload"
            GiftCardOperationType.CASHOUT -> "cashout"
            GiftCardOperationType.BALANCE_CHECK -> "balance_check"
        }
    }

    private fun GiftCardStatus.getJsonValue(): String {
        return when (this) {
            GiftCardStatus.SUCCEEDED -> "succeeded"
            GiftCardStatus.FAILED -> "failed"
        }
    }

    /**
     * Unknown strings give null, and deserialize turns that into a SerializationException.
     */
    private fun String.toGiftCardOperationTypeOrNull(): GiftCardOperationType? {
        return when (this) {
            "activation" -> GiftCardOperationType.ACTIVATION
            "reload" -> GiftCardOperationType.RELOAD
            "cashout" -> GiftCardOperationType.CASHOUT
            "balance_check" -> GiftCardOperationType.BALANCE_CHECK
            else -> null
        }
    }

    /**
     * Unknown strings give null, and deserialize maps that to FAILED.
     */
    private fun String.toGiftCardStatusOrNull(): GiftCardStatus? {
        return when (this) {
            "succeeded" -> GiftCardStatus.SUCCEEDED
            "failed" -> GiftCardStatus.FAILED
            else -> null
        }
    }
}
