/*
 * ReloadGiftCardRequest is an immutable protobuf message with four optional fields: three strings
 * and one 64-bit integer. Each field is read and written through a wrapper-value adapter, so null
 * means the field is absent. The Builder gives a mutable way to set fields before build() creates
 * a message, and newBuilder() and copy() create new instances from an existing one. The companion
 * ADAPTER sizes, encodes, decodes and redacts messages. Bytes for tags it does not recognise are
 * kept as unknownFields, so they survive a decode and re-encode.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Tags 1 to 4 identify the fields on the wire. Because each field uses a wrapper type, an amount
 * of 0 or an empty string is still written and stays distinct from null.
 */
class ReloadGiftCardRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 0,
    )
    val id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 1,
    )
    val amount: Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 2,
    )
    val currency: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "onBehalfOf",
        schemaIndex = 3,
    )
    val on_behalf_of: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReloadGiftCardRequest, ReloadGiftCardRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies every field and the unknown bytes, so calling build() on an unchanged builder returns
     * a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        builder.amount = amount
        builder.currency = currency
        builder.on_behalf_of = on_behalf_of
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields count toward equality, so two messages with the same known values but
     * different unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReloadGiftCardRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (on_behalf_of != other.on_behalf_of) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
     * message whose real hash is 0 recomputes it on every call. Example: with unknown-field hash h
     * and only amount = 5L set, the result is ((h*37+0)*37+5)*37*37, since Long 5 hashes to 5 and
     * each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + (amount?.hashCode() ?: 0)
            result = result * 37 + (currency?.hashCode() ?: 0)
            result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields are listed, and unknown fields are never shown. A message with no
     * fields set prints as ReloadGiftCardRequest{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (amount != null) result += """amount=$amount"""
        if (currency != null) result += """currency=$currency"""
        if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
        return result.joinToString(prefix = "ReloadGiftCardRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, including the unknown bytes.
     */
    fun copy(
        id: String? = this.id,
        amount: Long? = this.amount,
        currency: String? = this.currency,
        on_behalf_of: String? = this.on_behalf_of,
        unknownFields: ByteString = this.unknownFields,
    ): ReloadGiftCardRequest = ReloadGiftCardRequest(id, amount, currency, on_behalf_of, unknownFields)

    /**
     * The fields are public JVM fields, so Java callers can assign them directly as well as
     * through the chained setters.
     */
    class Builder : Message.Builder<ReloadGiftCardRequest, Builder>() {
        @JvmField
        var id: String? = null

        @JvmField
        var amount: Long? = null

        @JvmField
        var currency: String? = null

        @JvmField
        var on_behalf_of: String? = null

        fun id(id: String?): Builder {
            this.id = id
            return this
        }

        fun amount(amount: Long?): Builder {
            this.amount = amount
            return this
        }

        fun currency(currency: String?): Builder {
            this.currency = currency
            return this
        }

        fun on_behalf_of(on_behalf_of: String?): Builder {
            this.on_behalf_of = on_behalf_of
            return this
        }

        // buildUnknownFields() supplies the bytes added through addUnknownFields, for example
        // those copied by newBuilder().
        override fun build(): ReloadGiftCardRequest = ReloadGiftCardRequest(id, amount, currency, on_behalf_of, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReloadGiftCardRequest> = object : ProtoAdapter<ReloadGiftCardRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ReloadGiftCardRequest::class,
            "type.googleapis.com/com.stripe.proto.api.rest.ReloadGiftCardRequest",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
        ) {
            // This must count exactly the bytes that encode writes: the same null-checked fields
            // plus the raw unknown bytes. Otherwise, length prefixes written around this message
            // would not match its real length.
            override fun encodedSize(value: ReloadGiftCardRequest): Int {
                var size = value.unknownFields.size
                if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
                if (value.amount != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.amount)
                if (value.currency != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.currency)
                if (value.on_behalf_of != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(4, value.on_behalf_of)
                return size
            }

            // Writes the fields in ascending tag order and appends the unknown bytes last,
            // skipping any null field.
            override fun encode(writer: ProtoWriter, value: ReloadGiftCardRequest) {
                if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
                if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
                if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.currency)
                if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.on_behalf_of)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order: unknown bytes first, then tag 4 down to 1. The final output has the same byte
            // order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: ReloadGiftCardRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.on_behalf_of)
                if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.currency)
                if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
                if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
            }

            // Fields whose tag never appears stay null. If a tag appears more than once, the last
            // value read wins.
            override fun decode(reader: ProtoReader): ReloadGiftCardRequest {
                var id: String? = null
                var amount: Long? = null
                var currency: String? = null
                var on_behalf_of: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
                        2 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
                        3 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
                        4 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReloadGiftCardRequest(
                    id = id,
                    amount = amount,
                    currency = currency,
                    on_behalf_of = on_behalf_of,
                    unknownFields = unknownFields
                )
            }

            // Each present field is passed through its wrapper adapter's redact, null fields stay
            // null, and the unknown bytes are dropped entirely.
            override fun redact(value: ReloadGiftCardRequest): ReloadGiftCardRequest = value.copy(
                id = value.id?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                amount = value.amount?.let { ProtoAdapter.INT64_VALUE.redact(it) },
                currency = value.currency?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                on_behalf_of = value.on_behalf_of?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * The lambda configures a fresh Builder, and the message is built only after the lambda
         * returns.
         */
        fun build(body: (Builder) -> Unit): ReloadGiftCardRequest {
            val builder = Builder()
            body(builder)
            return builder.build()
        }
    }
}
