/*
 * Holds one line item as an immutable protobuf message with nine optional fields, and converts it
 * to and from the protobuf wire format through the Wire library. Every field is nullable and
 * travels in a wrapper type, so null means absent, while a present empty string or zero still gets
 * its own tag on the wire. The companion ADAPTER does all sizing, encoding, decoding and
 * redaction, and the class hands it to Message so that inherited encode calls route there. Builder
 * is the mutable path: newBuilder copies the fields and any unknown bytes out, and build assembles
 * a new instance from them. Tags that decode does not recognise are kept as raw bytes and written
 * back unchanged on encode.
 */
package com.stripe.proto.event_channel.pub.message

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
 * The tag numbers 1 to 9 in the WireField annotations fix each property's number on the wire, and
 * changing one makes already encoded data decode into the wrong field. unknownFields holds the
 * bytes of tags this class does not know, so a message that is read and then rewritten keeps them.
 */
public class LineItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "productCode",
        schemaIndex = 0,
    )
    @JvmField
    public val product_code: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "productName",
        schemaIndex = 1,
    )
    @JvmField
    public val product_name: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "productType",
        schemaIndex = 2,
    )
    @JvmField
    public val product_type: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        jsonName = "unitCost",
        schemaIndex = 3,
    )
    @JvmField
    public val unit_cost: Long? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 4,
    )
    @JvmField
    public val quantity: Long? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "unitOfMeasure",
        schemaIndex = 5,
    )
    @JvmField
    public val unit_of_measure: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "commodityCode",
        schemaIndex = 6,
    )
    @JvmField
    public val commodity_code: String? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        jsonName = "quantityPrecision",
        schemaIndex = 7,
    )
    @JvmField
    public val quantity_precision: Long? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "serviceType",
        schemaIndex = 8,
    )
    @JvmField
    public val service_type: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LineItem, LineItem.Builder>(ADAPTER, unknownFields) {
    // Copies every field, plus the unknown bytes, into a fresh Builder, so calling build on an
    // unchanged builder yields an instance equal to this one.
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.product_code = product_code
        builder.product_name = product_name
        builder.product_type = product_type
        builder.unit_cost = unit_cost
        builder.quantity = quantity
        builder.unit_of_measure = unit_of_measure
        builder.commodity_code = commodity_code
        builder.quantity_precision = quantity_precision
        builder.service_type = service_type
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Equality covers the unknown bytes as well as the nine fields, so two items with the same
    // known values but different unrecognised tags compare unequal. This matches hashCode, which
    // mixes in the same bytes.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LineItem) return false
        if (unknownFields != other.unknownFields) return false
        if (product_code != other.product_code) return false
        if (product_name != other.product_name) return false
        if (product_type != other.product_type) return false
        if (unit_cost != other.unit_cost) return false
        if (quantity != other.quantity) return false
        if (unit_of_measure != other.unit_of_measure) return false
        if (commodity_code != other.commodity_code) return false
        if (quantity_precision != other.quantity_precision) return false
        if (service_type != other.service_type) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where zero marks it as not yet
        // computed. A hash that really works out to zero is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0
            // and Int overflow wrapping. With unknown bytes hashing to u and only quantity = 3
            // set, the result is (u*37^5 + 3)*37^4, so field order matters as much as the values.
            result = unknownFields.hashCode()
            result = result * 37 + (product_code?.hashCode() ?: 0)
            result = result * 37 + (product_name?.hashCode() ?: 0)
            result = result * 37 + (product_type?.hashCode() ?: 0)
            result = result * 37 + (unit_cost?.hashCode() ?: 0)
            result = result * 37 + (quantity?.hashCode() ?: 0)
            result = result * 37 + (unit_of_measure?.hashCode() ?: 0)
            result = result * 37 + (commodity_code?.hashCode() ?: 0)
            result = result * 37 + (quantity_precision?.hashCode() ?: 0)
            result = result * 37 + (service_type?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Only non-null fields appear, in tag order. An item with unit_cost = 250 and quantity = 3
    // prints LineItem{unit_cost=250, quantity=3}, and one with nothing set prints LineItem{}.
    // Values are printed as stored rather than redacted, and unknown bytes are left out.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (product_code != null) result += """product_code=$product_code"""
        if (product_name != null) result += """product_name=$product_name"""
        if (product_type != null) result += """product_type=$product_type"""
        if (unit_cost != null) result += """unit_cost=$unit_cost"""
        if (quantity != null) result += """quantity=$quantity"""
        if (unit_of_measure != null) result += """unit_of_measure=$unit_of_measure"""
        if (commodity_code != null) result += """commodity_code=$commodity_code"""
        if (quantity_precision != null) result += """quantity_precision=$quantity_precision"""
        if (service_type != null) result += """service_type=$service_type"""
        return result.joinToString(prefix = "LineItem{", separator = ", ", postfix = "}")
    }

    // Each parameter defaults to the current value, so naming only the fields to change gives a
    // new instance. Unknown bytes carry over unless they are replaced, as redact does with
    // ByteString.EMPTY.
    public fun copy(
        product_code: String? = this.product_code,
        product_name: String? = this.product_name,
        product_type: String? = this.product_type,
        unit_cost: Long? = this.unit_cost,
        quantity: Long? = this.quantity,
        unit_of_measure: String? = this.unit_of_measure,
        commodity_code: String? = this.commodity_code,
        quantity_precision: Long? = this.quantity_precision,
        service_type: String? = this.service_type,
        unknownFields: ByteString = this.unknownFields,
    ): LineItem = LineItem(product_code, product_name, product_type, unit_cost, quantity,
            unit_of_measure, commodity_code, quantity_precision, service_type, unknownFields)

    // Mutable counterpart used by newBuilder and by the companion build. The setters only assign
    // and return this for chaining, without checks, so any mix of nulls is accepted.
    public class Builder : Message.Builder<LineItem, Builder>() {
        // Every builder field starts null, meaning absent, so a Builder built without any setter
        // calls yields an item with all fields unset.
        @JvmField
        public var product_code: String? = null

        @JvmField
        public var product_name: String? = null

        @JvmField
        public var product_type: String? = null

        @JvmField
        public var unit_cost: Long? = null

        @JvmField
        public var quantity: Long? = null

        @JvmField
        public var unit_of_measure: String? = null

        @JvmField
        public var commodity_code: String? = null

        @JvmField
        public var quantity_precision: Long? = null

        @JvmField
        public var service_type: String? = null

        public fun product_code(product_code: String?): Builder {
            this.product_code = product_code
            return this
        }

        public fun product_name(product_name: String?): Builder {
            this.product_name = product_name
            return this
        }

        public fun product_type(product_type: String?): Builder {
            this.product_type = product_type
            return this
        }

        public fun unit_cost(unit_cost: Long?): Builder {
            this.unit_cost = unit_cost
            return this
        }

        public fun quantity(quantity: Long?): Builder {
            this.quantity = quantity
            return this
        }

        public fun unit_of_measure(unit_of_measure: String?): Builder {
            this.unit_of_measure = unit_of_measure
            return this
        }

        public fun commodity_code(commodity_code: String?): Builder {
            this.commodity_code = commodity_code
            return this
        }

        public fun quantity_precision(quantity_precision: Long?): Builder {
            this.quantity_precision = quantity_precision
            return this
        }

        public fun service_type(service_type: String?): Builder {
            this.service_type = service_type
            return this
        }

        // buildUnknownFields returns the bytes collected through addUnknownFields, which is how
        // newBuilder().build() keeps unrecognised tags.
        public override fun build(): LineItem = LineItem(
            product_code = product_code,
            product_name = product_name,
            product_type = product_type,
            unit_cost = unit_cost,
            quantity = quantity,
            unit_of_measure = unit_of_measure,
            commodity_code = commodity_code,
            quantity_precision = quantity_precision,
            service_type = service_type,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        /**
         * The one adapter shared by every LineItem. It encodes the message length-delimited when
         * nested, uses proto3 syntax, has no identity value, and carries its type URL and source
         * schema path.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<LineItem> = object : ProtoAdapter<LineItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            LineItem::class, 
            "type.googleapis.com/com.stripe.event_channel.pub.message.LineItem", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
        ) {
            // Adds the unknown bytes to the tagged size of each present field, and null fields add
            // nothing. Each present field is a nested wrapper message, so product_code = "AB"
            // costs 6 bytes: one key byte and one length byte outside a 4-byte wrapper that holds
            // a key, a length and the two characters.
            public override fun encodedSize(value: LineItem): Int {
                var size = value.unknownFields.size
                if (value.product_code != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.product_code)
                if (value.product_name != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.product_name)
                if (value.product_type != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.product_type)
                if (value.unit_cost != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(4, value.unit_cost)
                if (value.quantity != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(5, value.quantity)
                if (value.unit_of_measure != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(6, value.unit_of_measure)
                if (value.commodity_code != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(7, value.commodity_code)
                if (value.quantity_precision != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(8, value.quantity_precision)
                if (value.service_type != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(9, value.service_type)
                return size
            }

            // Writes the present fields in tag order 1 to 9 and then the unknown bytes. It must
            // stay in step with encodedSize, because the length prefix written for a nested
            // LineItem comes from that method.
            public override fun encode(writer: ProtoWriter, `value`: LineItem) {
                if (value.product_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.product_code)
                if (value.product_name != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.product_name)
                if (value.product_type != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.product_type)
                if (value.unit_cost != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.unit_cost)
                if (value.quantity != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 5, value.quantity)
                if (value.unit_of_measure != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.unit_of_measure)
                if (value.commodity_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, value.commodity_code)
                if (value.quantity_precision != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8, value.quantity_precision)
                if (value.service_type != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.service_type)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end toward the front, so the calls run
            // in the opposite order: unknown bytes first, then tags 9 down to 1. The finished
            // bytes match those of the forward encode above.
            public override fun encode(writer: ReverseProtoWriter, `value`: LineItem) {
                writer.writeBytes(value.unknownFields)
                if (value.service_type != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.service_type)
                if (value.quantity_precision != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8, value.quantity_precision)
                if (value.commodity_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, value.commodity_code)
                if (value.unit_of_measure != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.unit_of_measure)
                if (value.quantity != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 5, value.quantity)
                if (value.unit_cost != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.unit_cost)
                if (value.product_type != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.product_type)
                if (value.product_name != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.product_name)
                if (value.product_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.product_code)
            }

            // Each local starts null and stays null if its tag never appears. A tag seen twice
            // keeps the last value read, since each read simply overwrites the previous one.
            public override fun decode(reader: ProtoReader): LineItem {
                var product_code: String? = null
                var product_name: String? = null
                var product_type: String? = null
                var unit_cost: Long? = null
                var quantity: Long? = null
                var unit_of_measure: String? = null
                var commodity_code: String? = null
                var quantity_precision: Long? = null
                var service_type: String? = null
                // forEachTag walks every field in the input and returns the bytes gathered by
                // readUnknownField for tags outside 1 to 9. Those bytes become the new instance's
                // unknown fields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> product_code = ProtoAdapter.STRING_VALUE.decode(reader)
                        2 -> product_name = ProtoAdapter.STRING_VALUE.decode(reader)
                        3 -> product_type = ProtoAdapter.STRING_VALUE.decode(reader)
                        4 -> unit_cost = ProtoAdapter.INT64_VALUE.decode(reader)
                        5 -> quantity = ProtoAdapter.INT64_VALUE.decode(reader)
                        6 -> unit_of_measure = ProtoAdapter.STRING_VALUE.decode(reader)
                        7 -> commodity_code = ProtoAdapter.STRING_VALUE.decode(reader)
                        8 -> quantity_precision = ProtoAdapter.INT64_VALUE.decode(reader)
                        9 -> service_type = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LineItem(
                    product_code = product_code,
                    product_name = product_name,
                    product_type = product_type,
                    unit_cost = unit_cost,
                    quantity = quantity,
                    unit_of_measure = unit_of_measure,
                    commodity_code = commodity_code,
                    quantity_precision = quantity_precision,
                    service_type = service_type,
                    unknownFields = unknownFields
                )
            }

            // Runs each present field through its wrapper adapter's redact and leaves null fields
            // null. It always drops the unknown bytes, which are opaque to this adapter.
            public override fun redact(`value`: LineItem): LineItem = value.copy(
                product_code = value.product_code?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                product_name = value.product_name?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                product_type = value.product_type?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                unit_cost = value.unit_cost?.let { ProtoAdapter.INT64_VALUE.redact(it) },
                quantity = value.quantity?.let { ProtoAdapter.INT64_VALUE.redact(it) },
                unit_of_measure = value.unit_of_measure?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                commodity_code = value.commodity_code?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                quantity_precision = value.quantity_precision?.let { ProtoAdapter.INT64_VALUE.redact(it) },
                service_type = value.service_type?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmSynthetic
        public inline fun build(body: Builder.() -> Unit): LineItem = Builder().apply(body).build()
    }
}
