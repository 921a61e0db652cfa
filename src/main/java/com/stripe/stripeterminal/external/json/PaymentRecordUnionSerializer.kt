/*
 * Encodes PaymentRecordUnion as either a bare id string or a full PaymentRecord object, and on
 * decode chooses the variant by the JSON shape. It works only with the Json format. Expanded
 * records go through PaymentRecord's own serializer, using the Json instance of the current
 * encoder or decoder, so the caller's configuration also applies to the nested record.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.models.PaymentRecord
import com.stripe.stripeterminal.external.models.PaymentRecordUnion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object PaymentRecordUnionSerializer : KSerializer<PaymentRecordUnion> {
    /**
     * The kind is contextual because the value may appear as a JSON string or as an object.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("PaymentRecordUnion", SerialKind.CONTEXTUAL)

    override fun serialize(encoder: Encoder, value: PaymentRecordUnion) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer can be used only with Json format")

        when (value) {
            is PaymentRecordUnion.Reference -> jsonEncoder.encodeJsonElement(JsonPrimitive(value.id))
            is PaymentRecordUnion.Expanded -> jsonEncoder.encodeJsonElement(
                jsonEncoder.json.encodeToJsonElement(PaymentRecord.serializer(), value.paymentRecord)
            )
        }
    }

    override fun deserialize(decoder: Decoder): PaymentRecordUnion {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json format")
        val element = jsonDecoder.decodeJsonElement()

        return when {
            // Only a quoted string becomes a Reference. A number, boolean, null or array falls
            // through to the error branch.
            element is JsonPrimitive && element.isString -> {
                PaymentRecordUnion.Reference(element.content)
            }
            element is JsonObject -> {
                // Decoding uses the decoder's own Json instance, so settings such as handling of
                // unknown keys follow the caller's configuration.
                PaymentRecordUnion.Expanded(
                    jsonDecoder.json.decodeFromJsonElement(PaymentRecord.serializer(), element)
                )
            }
            else -> throw SerializationException("Unknown PaymentRecordUnion format")
        }
    }
}
