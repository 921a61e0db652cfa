/*
 * Represents a proto3 message with two optional 64-bit amounts and an optional InstallmentPlan,
 * and converts it to and from wire bytes with Wire. The amounts use the Int64Value wrapper
 * adapter, so null (absent) stays distinct from 0, and the plan is null when unset. Builder
 * mirrors the three fields mutably: newBuilder() and build() convert between the two forms, and
 * copy() makes altered instances. The companion ADAPTER sizes, encodes, decodes and redacts,
 * walking tags 1, 2, 3 on the forward paths and 3, 2, 1 on the reverse writer; unrecognized tags
 * are carried along as unknownFields.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan
import okio.ByteString

/**
 * The plan's OMIT_IDENTITY label means a null plan is simply not written, the proto3 treatment of
 * an unset message field.
 */
public class PlanSettings(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        jsonName = "minimumAmount",
        schemaIndex = 0,
    )
    public val minimum_amount: kotlin.Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        jsonName = "maximumAmount",
        schemaIndex = 1,
    )
    public val maximum_amount: kotlin.Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val plan: InstallmentPlan? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlanSettings, PlanSettings.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies all three fields and the unknown bytes, so calling build() on an untouched builder
     * gives an equal message.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.minimum_amount = minimum_amount
        builder.maximum_amount = maximum_amount
        builder.plan = plan
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PlanSettings) return false
        // Unknown bytes take part in equality, so otherwise identical messages differ if one
        // carries unrecognized fields.
        if (unknownFields != other.unknownFields) return false
        if (minimum_amount != other.minimum_amount) return false
        if (maximum_amount != other.maximum_amount) return false
        if (plan != other.plan) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the result, and 0 means not yet computed. Example: with
        // unknownFields hashing to 1, minimum_amount null, maximum_amount 5L (hash 5) and no plan,
        // the steps are 1*37+0=37, then 37*37+5=1374, then 1374*37+0=50838.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (minimum_amount?.hashCode() ?: 0)
            result = result * 37 + (maximum_amount?.hashCode() ?: 0)
            result = result * 37 + (plan?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Only set fields are printed, so a message with just minimum_amount 100 prints as
        // PlanSettings{minimum_amount=100}.
        if (minimum_amount != null) result += """minimum_amount=$minimum_amount"""
        if (maximum_amount != null) result += """maximum_amount=$maximum_amount"""
        if (plan != null) result += """plan=$plan"""
        return result.joinToString(prefix = "PlanSettings{", separator = ", ", postfix = "}")
    }

    public fun copy(
        minimum_amount: kotlin.Long? = this.minimum_amount,
        maximum_amount: kotlin.Long? = this.maximum_amount,
        plan: InstallmentPlan? = this.plan,
        unknownFields: ByteString = this.unknownFields,
    ): PlanSettings = PlanSettings(minimum_amount, maximum_amount, plan, unknownFields)

    public class Builder : Message.Builder<PlanSettings, Builder>() {
        @JvmField
        public var minimum_amount: kotlin.Long? = null

        @JvmField
        public var maximum_amount: kotlin.Long? = null

        @JvmField
        public var plan: InstallmentPlan? = null

        // Each setter returns the same Builder for chaining; passing null clears the field, so it
        // is not encoded.
        public fun minimum_amount(minimum_amount: kotlin.Long?): Builder {
            this.minimum_amount = minimum_amount
            return this
        }

        public fun maximum_amount(maximum_amount: kotlin.Long?): Builder {
            this.maximum_amount = maximum_amount
            return this
        }

        public fun plan(plan: InstallmentPlan?): Builder {
            this.plan = plan
            return this
        }

        // buildUnknownFields folds in whatever bytes newBuilder() or callers added through
        // addUnknownFields.
        public override fun build(): PlanSettings = PlanSettings(
            minimum_amount = minimum_amount,
            maximum_amount = maximum_amount,
            plan = plan,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<PlanSettings> = object :
                ProtoAdapter<PlanSettings>(
            FieldEncoding.LENGTH_DELIMITED,
            PlanSettings::class,
            "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.PlanSettings",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/terminal/pub/message/config/installments_config.proto"
        ) {
            public override fun encodedSize(value: PlanSettings): Int {
                // A null amount or plan adds nothing, because tag-based sizing skips null values,
                // which matches encode() writing nothing for them.
                var size = value.unknownFields.size
                size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(1, value.minimum_amount)
                size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.maximum_amount)
                size += InstallmentPlan.ADAPTER.encodedSizeWithTag(3, value.plan)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: PlanSettings): Unit {
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.minimum_amount)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.maximum_amount)
                InstallmentPlan.ADAPTER.encodeWithTag(writer, 3, value.plan)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: PlanSettings) {
                // The reverse writer fills its buffer from the end, so unknown bytes go first and
                // the tags run 3, 2, 1 to give the same bytes as the forward encode.
                writer.writeBytes(value.unknownFields)
                InstallmentPlan.ADAPTER.encodeWithTag(writer, 3, value.plan)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.maximum_amount)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.minimum_amount)
            }

            public override fun decode(reader: ProtoReader): PlanSettings {
                var minimum_amount: kotlin.Long? = null
                var maximum_amount: kotlin.Long? = null
                var plan: InstallmentPlan? = null
                // Each field stays null if its tag never appears; if a tag appears twice, the
                // later value replaces the earlier one, and unmatched tags are collected into the
                // returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> minimum_amount = ProtoAdapter.INT64_VALUE.decode(reader)
                        2 -> maximum_amount = ProtoAdapter.INT64_VALUE.decode(reader)
                        3 -> plan = InstallmentPlan.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PlanSettings(
                    minimum_amount = minimum_amount,
                    maximum_amount = maximum_amount,
                    plan = plan,
                    unknownFields = unknownFields
                )
            }

            // Each adapter's redact is applied only to fields that are set, so nulls stay null,
            // and the unknown bytes are discarded.
            public override fun redact(value: PlanSettings): PlanSettings = value.copy(
                minimum_amount = value.minimum_amount?.let(ProtoAdapter.INT64_VALUE::redact),
                maximum_amount = value.maximum_amount?.let(ProtoAdapter.INT64_VALUE::redact),
                plan = value.plan?.let(InstallmentPlan.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Kotlin shortcut, e.g. PlanSettings.build { minimum_amount = 100L; maximum_amount = 500L
         * } fills a fresh Builder and builds it.
         */
        public inline fun build(body: Builder.() -> Unit): PlanSettings = Builder().apply(body).build()
    }
}
