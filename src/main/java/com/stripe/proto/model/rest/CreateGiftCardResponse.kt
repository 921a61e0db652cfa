/*
 * Defines a protobuf message with seven optional fields, five text and two integer, each carried
 * as a proto3 wrapper type so that an unset field can be told apart from an empty string or zero.
 * Instances are immutable. They are made through the constructor, copy, the Builder or the build
 * lambda. The companion ADAPTER turns them into bytes and back. Tags the adapter does not
 * recognise are kept as raw bytes in unknownFields, so a decode followed by an encode passes them
 * through. The Builder and the adapter must handle the same seven fields and the same tag numbers.
 */
package com.stripe.proto.model.rest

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
 * A null field means the tag is absent on the wire. An empty string or 0 is still written as a
 * wrapper message, so the two cases survive a round trip.
 */
class CreateGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "object",
    schemaIndex = 1
  )
  val object_: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 2
  )
  val last4: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 3
  )
  val brand: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 4
  )
  val bin: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
    jsonName = "expMonth",
    schemaIndex = 5
  )
  val exp_month: Int? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
    jsonName = "expYear",
    schemaIndex = 6
  )
  val exp_year: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateGiftCardResponse, CreateGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries over the unknown fields as well as the known ones, so building straight from the
   * result gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.object_ = object_
    builder.last4 = last4
    builder.brand = brand
    builder.bin = bin
    builder.exp_month = exp_month
    builder.exp_year = exp_year
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality, so two messages with the same seven fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (object_ != other.object_) return false
    if (last4 != other.last4) return false
    if (brand != other.brand) return false
    if (bin != other.bin) return false
    if (exp_month != other.exp_month) return false
    if (exp_year != other.exp_year) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning "not yet computed"; a
   * message whose hash works out to 0 is recomputed on every call. Each null field adds 0 before
   * the next multiply. With unknown-field hash h and only exp_year = 5 set, the result is 37^7·h +
   * 5, wrapping on Int overflow.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (object_?.hashCode() ?: 0)
      result = result * 37 + (last4?.hashCode() ?: 0)
      result = result * 37 + (brand?.hashCode() ?: 0)
      result = result * 37 + (bin?.hashCode() ?: 0)
      result = result * 37 + (exp_month?.hashCode() ?: 0)
      result = result * 37 + (exp_year?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields and unknown fields are left out. A message with only last4 = "1234" prints as
   * CreateGiftCardResponse{last4=1234}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (object_ != null) result += """object_=$object_"""
    if (last4 != null) result += """last4=$last4"""
    if (brand != null) result += """brand=$brand"""
    if (bin != null) result += """bin=$bin"""
    if (exp_month != null) result += """exp_month=$exp_month"""
    if (exp_year != null) result += """exp_year=$exp_year"""
    return result.joinToString(prefix = "CreateGiftCardResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so callers name only what changes; unknown
   * fields are kept unless replaced.
   */
  fun copy(
    id: String? = this.id,
    object_: String? = this.object_,
    last4: String? = this.last4,
    brand: String? = this.brand,
    bin: String? = this.bin,
    exp_month: Int? = this.exp_month,
    exp_year: Int? = this.exp_year,
    unknownFields: ByteString = this.unknownFields
  ) = CreateGiftCardResponse(id, object_, last4, brand, bin, exp_month, exp_year, unknownFields)

  class Builder : Message.Builder<CreateGiftCardResponse, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var object_: String? = null

    @JvmField
    var last4: String? = null

    @JvmField
    var brand: String? = null

    @JvmField
    var bin: String? = null

    @JvmField
    var exp_month: Int? = null

    @JvmField
    var exp_year: Int? = null

    fun id(id: String?) = apply { this.id = id }

    fun object_(object_: String?) = apply { this.object_ = object_ }

    fun last4(last4: String?) = apply { this.last4 = last4 }

    fun brand(brand: String?) = apply { this.brand = brand }

    fun bin(bin: String?) = apply { this.bin = bin }

    fun exp_month(exp_month: Int?) = apply { this.exp_month = exp_month }

    fun exp_year(exp_year: Int?) = apply { this.exp_year = exp_year }

    // buildUnknownFields returns whatever was passed to addUnknownFields, for example by
    // newBuilder.
    override fun build(): CreateGiftCardResponse = CreateGiftCardResponse(
        id = id,
        object_ = object_,
        last4 = last4,
        brand = brand,
        bin = bin,
        exp_month = exp_month,
        exp_year = exp_year,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * The message is length-delimited when nested. The type URL names it when it is packed into an
     * Any. The last two arguments record proto3 syntax and the schema file the message comes from.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CreateGiftCardResponse> = object :
        ProtoAdapter<CreateGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.CreateGiftCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Must agree byte for byte with both encode methods. A null field adds 0, and a set field
      // adds its tag plus its wrapper's length prefix and body. Unknown bytes are counted at their
      // raw size.
      override fun encodedSize(`value`: CreateGiftCardResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.object_)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.last4)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(4, value.brand)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(5, value.bin)
        size += ProtoAdapter.INT32_VALUE.encodedSizeWithTag(6, value.exp_month)
        size += ProtoAdapter.INT32_VALUE.encodedSizeWithTag(7, value.exp_year)
        return size
      }

      // Writes the known tags in ascending order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: CreateGiftCardResponse) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.last4)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.brand)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.bin)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 6, value.exp_month)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 7, value.exp_year)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the calls run backwards, from unknown
      // bytes down to tag 1. The output has the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 7, value.exp_year)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 6, value.exp_month)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.bin)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.brand)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.last4)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      // Every field starts as null and stays null if its tag never appears. If a tag repeats, the
      // later value overwrites the earlier one. forEachTag collects the bytes of unmatched tags
      // read through readUnknownField and returns them.
      override fun decode(reader: ProtoReader): CreateGiftCardResponse {
        var id: String? = null
        var object_: String? = null
        var last4: String? = null
        var brand: String? = null
        var bin: String? = null
        var exp_month: Int? = null
        var exp_year: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> object_ = ProtoAdapter.STRING_VALUE.decode(reader)
            3 -> last4 = ProtoAdapter.STRING_VALUE.decode(reader)
            4 -> brand = ProtoAdapter.STRING_VALUE.decode(reader)
            5 -> bin = ProtoAdapter.STRING_VALUE.decode(reader)
            6 -> exp_month = ProtoAdapter.INT32_VALUE.decode(reader)
            7 -> exp_year = ProtoAdapter.INT32_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateGiftCardResponse(
          id = id,
          object_ = object_,
          last4 = last4,
          brand = brand,
          bin = bin,
          exp_month = exp_month,
          exp_year = exp_year,
          unknownFields = unknownFields
        )
      }

      // Each set field goes through its wrapper adapter's own redact while null fields stay null.
      // Unknown fields are discarded, since their contents cannot be checked.
      override fun redact(`value`: CreateGiftCardResponse): CreateGiftCardResponse = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        object_ = value.object_?.let(ProtoAdapter.STRING_VALUE::redact),
        last4 = value.last4?.let(ProtoAdapter.STRING_VALUE::redact),
        brand = value.brand?.let(ProtoAdapter.STRING_VALUE::redact),
        bin = value.bin?.let(ProtoAdapter.STRING_VALUE::redact),
        exp_month = value.exp_month?.let(ProtoAdapter.INT32_VALUE::redact),
        exp_year = value.exp_year?.let(ProtoAdapter.INT32_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the Java serialization version for this message class.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a fresh Builder and then builds it, as in
     * CreateGiftCardResponse.build { last4 = "1234" }. Any field the lambda leaves alone stays
     * null.
     */
    fun build(body: Builder.() -> Unit): CreateGiftCardResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
