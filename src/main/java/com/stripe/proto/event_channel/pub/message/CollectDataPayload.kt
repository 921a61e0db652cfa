/*
 * Defines an immutable protobuf message that carries a data-collection kind and an optional
 * customer-cancellation flag, together with its builder, enum and binary adapter. Values are made
 * directly, through copy, or through Builder and build. The companion ADAPTER serializes and
 * parses them, and writes a field only when it differs from the proto3 default. Tags it does not
 * recognize during decode are kept in unknownFields, so re-encoding passes those bytes through.
 * equals and hashCode both include unknownFields, and hashCode caches its result in the base
 * class.
 */
package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * With OMIT_IDENTITY, COLLECT_DATA_TYPE_INVALID is never written to the wire.
 * enable_customer_cancellation goes through the BOOL_VALUE wrapper adapter, so null (absent) stays
 * distinct from false.
 */
class CollectDataPayload(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.event_channel.pub.message.CollectDataPayload${'$'}CollectDataType#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
        schemaIndex = 1,
        jsonName = "enableCustomerCancellation"
    )
    @JvmField
    val enable_customer_cancellation: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectDataPayload, CollectDataPayload.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries over the preserved unknown bytes along with the fields, so building the returned
     * builder gives a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.type = type
        builder.enable_customer_cancellation = enable_customer_cancellation
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CollectDataPayload) return false
        // Two payloads with the same known fields but different preserved bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (enable_customer_cancellation != other.enable_customer_cancellation) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 means the hash has not been computed yet. If the real hash is 0, it
        // is recomputed on every call. The hash is built as h*37 + type hash, then *37 + flag
        // hash, where a null flag adds 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + (enable_customer_cancellation?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // type is always printed, even when it is INVALID, while the flag appears only when it is
        // non-null.
        result += """type=$type"""
        if (enable_customer_cancellation != null) result +=
            """enable_customer_cancellation=$enable_customer_cancellation"""
        return result.joinToString(prefix = "CollectDataPayload{", separator = ", ", postfix = "}")
    }

    fun copy(
        type: CollectDataType = this.type,
        enable_customer_cancellation: Boolean? = this.enable_customer_cancellation,
        unknownFields: ByteString = this.unknownFields
    ): CollectDataPayload = CollectDataPayload(type, enable_customer_cancellation, unknownFields)

    /**
     * A mutable accumulator. build does no validation, so an untouched builder yields a payload of
     * all defaults.
     */
    class Builder : Message.Builder<CollectDataPayload, Builder>() {
        @JvmField
        var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID

        @JvmField
        var enable_customer_cancellation: Boolean? = null

        fun type(type: CollectDataType): Builder {
            this.type = type
            return this
        }

        fun enable_customer_cancellation(enable_customer_cancellation: Boolean?): Builder {
            this.enable_customer_cancellation = enable_customer_cancellation
            return this
        }

        // buildUnknownFields returns whatever bytes were added through addUnknownFields, for
        // example by newBuilder.
        override fun build(): CollectDataPayload = CollectDataPayload(
            type = type,
            enable_customer_cancellation = enable_customer_cancellation,
            unknownFields = buildUnknownFields())
    }

    @Suppress("unused")
    enum class CollectDataType private constructor(
        override val `value`: Int
    ) : WireEnum {
        /**
         * Each constant's number is its wire value, and 0 is the proto3 default that is never
         * encoded.
         */
        COLLECT_DATA_TYPE_INVALID(0),
        MAGSTRIPE(1),
        NFC_UID(2);

        companion object {
            /**
             * COLLECT_DATA_TYPE_INVALID is passed as the identity value, which is the value the
             * adapter treats as the default.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<CollectDataType> = object : EnumAdapter<CollectDataType>(
                    CollectDataType::class,
                    Syntax.PROTO_3,
                    COLLECT_DATA_TYPE_INVALID
                ) {
                override fun fromValue(`value`: Int): CollectDataType? = CollectDataType.fromValue(value)
            }

            @JvmStatic
            fun fromValue(`value`: Int): CollectDataType? = when (value) {
                0 -> COLLECT_DATA_TYPE_INVALID
                1 -> MAGSTRIPE
                2 -> NFC_UID
                else -> null
            }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CollectDataPayload> = object : ProtoAdapter<CollectDataPayload>(
            FieldEncoding.LENGTH_DELIMITED, 
            CollectDataPayload::class, 
            "type.googleapis.com/com.stripe.event_channel.pub.message.CollectDataPayload", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
        ) {
            // Must agree byte for byte with encode. For example, MAGSTRIPE takes 2 bytes (tag plus
            // varint 1). A true flag takes 4 bytes: a tag, a length of 2, and the inner BoolValue
            // field of 2 bytes. That totals 6 bytes plus any unknown bytes.
            override fun encodedSize(value: CollectDataPayload): Int {
                var size = value.unknownFields.size
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID)
                    size += CollectDataType.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.enable_customer_cancellation != null)
                    size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(2,
                        value.enable_customer_cancellation)
                return size
            }

            // Field 1 is written first, then field 2, with the preserved unknown bytes appended at
            // the end.
            override fun encode(writer: ProtoWriter, value: CollectDataPayload) {
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID)
                    CollectDataType.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.enable_customer_cancellation != null)
                    ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2,
                        value.enable_customer_cancellation)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from back to front, so these steps run in the
            // opposite order to the forward encode and produce the same byte sequence.
            override fun encode(writer: ReverseProtoWriter, value: CollectDataPayload) {
                writer.writeBytes(value.unknownFields)
                if (value.enable_customer_cancellation != null)
                    ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2,
                        value.enable_customer_cancellation)
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID)
                    CollectDataType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            // The locals start at their defaults, so a missing tag yields the default. If a tag
            // appears more than once, its last occurrence wins.
            override fun decode(reader: ProtoReader): CollectDataPayload {
                var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID
                var enable_customer_cancellation: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            type = CollectDataType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognized enum number, such as 7, is stored as a varint
                            // unknown field under tag 1, and type keeps its earlier value. A later
                            // encode therefore re-emits 7 instead of losing it.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> enable_customer_cancellation = ProtoAdapter.BOOL_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CollectDataPayload(
                    type = type,
                    enable_customer_cancellation = enable_customer_cancellation,
                    unknownFields = unknownFields
                )
            }

            // type is kept as is, the flag passes through BOOL_VALUE's redact, and the unknown
            // bytes are dropped because their content cannot be inspected.
            override fun redact(value: CollectDataPayload): CollectDataPayload = value.copy(
                enable_customer_cancellation = value.enable_customer_cancellation?.let(ProtoAdapter.BOOL_VALUE::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Runs the lambda on a fresh Builder and returns its build result, so fields left unset in
         * the body keep their defaults.
         */
        fun build(body: Builder.() -> Unit): CollectDataPayload {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
