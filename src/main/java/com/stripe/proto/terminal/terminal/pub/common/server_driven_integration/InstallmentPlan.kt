/*
 * Defines a proto3 installment-plan message (a plan type, an optional count, an interval and an
 * amount) with its builder and Wire adapter. Values are built directly, through the Builder, or by
 * `decode`, and they return to bytes through the companion's `ADAPTER`. For the two enums and the
 * amount, a value equal to its default is never written, so it cannot be told apart from an absent
 * one on the wire. Only `count` is nullable, so it alone keeps absence separate from zero. Tags
 * the adapter does not recognise are kept in `unknownFields` and written back out.
 */
package com.stripe.proto.terminal.terminal.pub.common.server_driven_integration

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.terminal.pub.message.config.InstallmentPlanInterval
import com.stripe.proto.terminal.terminal.pub.message.config.InstallmentPlanType
import okio.ByteString

class InstallmentPlan(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.InstallmentPlanType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val type: InstallmentPlanType = InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 1,
    )
    public val count: Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.InstallmentPlanInterval#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val interval: InstallmentPlanInterval =
    	InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "installmentAmount",
        schemaIndex = 3,
    )
    public val installment_amount: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<InstallmentPlan, InstallmentPlan.Builder>(ADAPTER, unknownFields) {
    /**
     * The copy carries over `unknownFields`, so unrecognised tags survive a round trip through the
     * builder back to `build()`.
     */
    public override fun newBuilder(): Builder = Builder().also {
        it.type = type
        it.count = count
        it.interval = interval
        it.installment_amount = installment_amount
        it.addUnknownFields(unknownFields)
    }

    /**
     * Unknown fields count toward equality, so two plans with the same four fields but different
     * unrecognised bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InstallmentPlan) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (count != other.count) return false
        if (interval != other.interval) return false
        if (installment_amount != other.installment_amount) return false
        return true
    }

    /**
     * The result is cached in the inherited `hashCode` field, with 0 meaning "not computed yet"; a
     * plan whose real hash is 0 is recomputed on every call. A null `count` adds 0 to the hash.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + (count?.hashCode() ?: 0)
            result = result * 37 + interval.hashCode()
            result = result * 37 + installment_amount.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * `count` is left out when null, while the other three fields always appear, even at their
     * defaults.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        if (count != null) { result += """count=$count""" }
        result += """interval=$interval"""
        result += """installment_amount=$installment_amount"""
        return result.joinToString(prefix = "InstallmentPlan{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value, including its unknown fields.
     */
    public fun copy(
        type: InstallmentPlanType = this.type,
        count: Long? = this.count,
        interval: InstallmentPlanInterval = this.interval,
        installment_amount: Long = this.installment_amount,
        unknownFields: ByteString = this.unknownFields,
    ): InstallmentPlan = InstallmentPlan(type, count, interval, installment_amount, unknownFields)

    /**
     * The mutable fields start at the same defaults as the constructor, so `build()` on a fresh
     * builder equals `InstallmentPlan()`.
     */
    public class Builder : Message.Builder<InstallmentPlan, Builder>() {
        @JvmField
        public var type: InstallmentPlanType =
        		InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED

        @JvmField
        public var count: Long? = null

        @JvmField
        public var interval: InstallmentPlanInterval =
        		InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED

        @JvmField
        public var installment_amount: Long = 0L

        public fun type(type: InstallmentPlanType): Builder {
            this.type = type
            return this
        }

        public fun count(count: Long?): Builder {
            this.count = count
            return this
        }

        public fun interval(interval: InstallmentPlanInterval): Builder {
            this.interval = interval
            return this
        }

        public fun installment_amount(installment_amount: Long): Builder {
            this.installment_amount = installment_amount
            return this
        }

        // `buildUnknownFields()` returns the bytes gathered through `addUnknownFields`, such as
        // those copied in by `newBuilder`.
        public override fun build(): InstallmentPlan = InstallmentPlan(
            type = type,
            count = count,
            interval = interval,
            installment_amount = installment_amount,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<InstallmentPlan> = object : ProtoAdapter<InstallmentPlan>(
            FieldEncoding.LENGTH_DELIMITED,
            InstallmentPlan::class,
            "type.googleapis.com/com.stripe.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/terminal/pub/common/server_driven_integration/common.proto"
        ) {
            // This must skip exactly the same fields as both `encode` methods, or the length
            // prefix written for a nested plan will not match its bytes. For example, with
            // `installment_amount` at 0 and `count` null, only `type`, `interval` and the unknown
            // bytes are counted.
            public override fun encodedSize(value: InstallmentPlan): Int {
                var size = value.unknownFields.size
                if (value.type != InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED) size +=
                        InstallmentPlanType.ADAPTER.encodedSizeWithTag(1, value.type)
                // `count` is a wrapper value, so a count of 0 is still sized and written. Only
                // null is skipped, which keeps "zero payments" separate from "not set".
                if (value.count != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2,
                        value.count)
                if (value.interval != InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED) size += InstallmentPlanInterval.ADAPTER.encodedSizeWithTag(3, value.interval)
                if (value.installment_amount != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(4,
                        value.installment_amount)
                return size
            }

            // Known fields are written in tag order 1 to 4, and the preserved unknown bytes come
            // last.
            public override fun encode(writer: ProtoWriter, value: InstallmentPlan) {
                if (value.type != InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED) InstallmentPlanType.ADAPTER.encodeWithTag(writer,
                        1,
                        value.type)
                if (value.count != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.count)
                if (value.interval != InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED) InstallmentPlanInterval.ADAPTER.encodeWithTag(writer, 3, value.interval)
                if (value.installment_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
                        value.installment_amount)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end backwards, so the calls run in the
            // opposite order: unknown bytes first, then tag 4 down to 1. The final bytes come out
            // in the same order as the forward `encode`.
            public override fun encode(writer: ReverseProtoWriter, value: InstallmentPlan) {
                writer.writeBytes(value.unknownFields)
                if (value.installment_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
                        value.installment_amount)
                if (value.interval != InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED) InstallmentPlanInterval.ADAPTER.encodeWithTag(writer, 3, value.interval)
                if (value.count != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.count)
                if (value.type != InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED) InstallmentPlanType.ADAPTER.encodeWithTag(writer,
                        1,
                        value.type)
            }

            // Locals start at the proto3 defaults, so a missing tag leaves its default. If a tag
            // repeats, the last value read wins.
            public override fun decode(reader: ProtoReader): InstallmentPlan {
                var type: InstallmentPlanType =
                		InstallmentPlanType.INSTALLMENT_PLAN_TYPE_UNSPECIFIED
                var count: Long? = null
                var interval: InstallmentPlanInterval =
                		InstallmentPlanInterval.INSTALLMENT_PLAN_INTERVAL_UNSPECIFIED
                var installment_amount: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number this build does not know is not dropped. It is stored as
                        // a VARINT unknown field under tag 1 while `type` stays unspecified, so
                        // re-encoding writes the same number back.
                        1 -> try {
                            type = InstallmentPlanType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> count = ProtoAdapter.INT64_VALUE.decode(reader)
                        // Same handling as tag 1: an unrecognised interval number is kept as a
                        // VARINT unknown field under tag 3, and `interval` stays at its default.
                        3 -> try {
                            interval = InstallmentPlanInterval.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> installment_amount = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InstallmentPlan(
                    type = type,
                    count = count,
                    interval = interval,
                    installment_amount = installment_amount,
                    unknownFields = unknownFields
                )
            }

            // The result drops all unknown fields and passes `count` through the wrapper adapter's
            // `redact` only when it is non-null. `type`, `interval` and `installment_amount` are
            // copied unchanged.
            public override fun redact(value: InstallmentPlan): InstallmentPlan = value.copy(
                count = value.count?.let(ProtoAdapter.INT64_VALUE::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * The messages' Java serialization uses a fixed version id.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * The block configures a new Builder, for example `InstallmentPlan.build { count = 3 }`,
         * and the result is `build()` called on it.
         */
        public inline fun build(body: Builder.() -> Unit): InstallmentPlan = Builder().apply(body).build()
    }
}
