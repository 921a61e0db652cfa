/*
 * Defines an immutable protobuf message for activating a gift card, carrying an optional id, an
 * optional nested Balance of amount and currency, and an optional on_behalf_of string, plus any
 * unknown fields kept from decoding. Each class's ADAPTER sizes, encodes, decodes and redacts it,
 * and each Builder gives a mutable way to assemble one before build() freezes it. Data goes from a
 * Builder or constructor into the immutable message, then through ADAPTER to bytes; decoding
 * reverses this, with the outer adapter handing the balance field to Balance.ADAPTER. Equality,
 * hashing and copy all include unknownFields, so a decoded message keeps and re-emits tags this
 * schema doesn't know.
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
 * Every field uses a wrapper adapter (StringValue or Int64Value), so null means absent, and any
 * non-null value, even an empty string, is written as a field because encoding checks only for
 * null.
 */
class ActivateGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.rest.ActivateGiftCardRequest${'$'}Balance#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val balance: Balance? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 2,
  )
  val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivateGiftCardRequest, ActivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the three fields and the unknown bytes into a fresh Builder, so later edits to that
   * builder never change this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.balance = balance
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivateGiftCardRequest) return false
    // Unknown fields are compared too, so two messages with identical known fields but different
    // retained unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (balance != other.balance) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in hashCode, where zero means not yet computed, so a hash
    // that really comes out as zero is recomputed on each call. The result is ((u*37 + h(id))*37 +
    // h(balance))*37 + h(on_behalf_of), with null fields counting as 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (balance?.hashCode() ?: 0)
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear and unknown fields are never printed; an all-null message gives
    // ActivateGiftCardRequest{}.
    if (id != null) result += """id=$id"""
    if (balance != null) result += """balance=$balance"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    return result.joinToString(prefix = "ActivateGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * The same nested Balance instance is passed through, not rebuilt.
   */
  fun copy(
    id: String? = this.id,
    balance: Balance? = this.balance,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ActivateGiftCardRequest = ActivateGiftCardRequest(id, balance, on_behalf_of, unknownFields)

  /**
   * Nested money value with an Int64Value-wrapped amount and a StringValue-wrapped currency; both
   * are optional and nothing here requires them to be set together.
   */
  class Balance(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      schemaIndex = 0,
    )
    val amount: Long? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 1,
    )
    val currency: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Balance, Balance.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.amount = amount
      builder.currency = currency
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Balance) return false
      if (unknownFields != other.unknownFields) return false
      if (amount != other.amount) return false
      if (currency != other.currency) return false
      return true
    }

    // Same lazy caching as the outer hashCode, over unknownFields, amount and currency in that
    // order.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (amount?.hashCode() ?: 0)
        result = result * 37 + (currency?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (amount != null) result += """amount=$amount"""
      if (currency != null) result += """currency=$currency"""
      return result.joinToString(prefix = "Balance{", separator = ", ", postfix = "}")
    }

    fun copy(
      amount: Long? = this.amount,
      currency: String? = this.currency,
      unknownFields: ByteString = this.unknownFields,
    ): Balance = Balance(amount, currency, unknownFields)

    // The public JvmField vars can be set directly or through the chaining setters; build()
    // snapshots them together with any unknown fields added through the base builder.
    class Builder : Message.Builder<Balance, Builder>() {
      @JvmField
      var amount: Long? = null

      @JvmField
      var currency: String? = null

      fun amount(amount: Long?) = apply { this.amount = amount }

      fun currency(currency: String?) = apply { this.currency = currency }

      override fun build(): Balance = Balance(
        amount = amount,
        currency = currency,
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Balance> = object : ProtoAdapter<Balance>(
        FieldEncoding.LENGTH_DELIMITED, 
        Balance::class, 
        "type.googleapis.com/com.stripe.proto.api.rest.ActivateGiftCardRequest.Balance", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
      ) {
        // Must match exactly what encode writes, because the enclosing message uses it as the
        // length prefix for the nested Balance. For amount 5 alone: the wrapper body is key 0x08
        // plus varint 5 (2 bytes), and the outer key and length add 2 more, giving 4.
        override fun encodedSize(value: Balance): Int {
          var size = value.unknownFields.size
          if (value.amount != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(1, value.amount)
          if (value.currency != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.currency)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Balance) {
          if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
          if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the back, so writing unknown bytes, then tag 2,
        // then tag 1 yields the same byte order as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: Balance) {
          writer.writeBytes(value.unknownFields)
          if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
        }

        override fun decode(reader: ProtoReader): Balance {
          var amount: Long? = null
          var currency: String? = null
          // forEachTag reads until the message ends and returns the bytes of every tag passed to
          // readUnknownField; if a known tag repeats, the later value overwrites the earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
              2 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Balance(
            amount = amount,
            currency = currency,
            unknownFields = unknownFields
          )
        }

        // Returns a copy in which each present field goes through its wrapper adapter's redact,
        // null fields stay null, and unknown fields are dropped entirely.
        override fun redact(value: Balance): Balance = value.copy(
          amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
          currency = value.currency?.let(ProtoAdapter.STRING_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Runs the block on a new Builder and builds it, e.g. Balance.build { amount = 500; currency
       * = "usd" }.
       */
      inline fun build(body: Builder.() -> Unit): Balance = Builder().apply(body).build()

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Mirrors Balance.Builder: public fields or chaining setters, then build() attaches the
   * accumulated unknown fields.
   */
  class Builder : Message.Builder<ActivateGiftCardRequest, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var balance: Balance? = null

    @JvmField
    var on_behalf_of: String? = null

    fun id(id: String?) = apply { this.id = id }

    fun balance(balance: Balance?) = apply { this.balance = balance }

    fun on_behalf_of(on_behalf_of: String?) = apply { this.on_behalf_of = on_behalf_of }

    override fun build(): ActivateGiftCardRequest = ActivateGiftCardRequest(
      id = id,
      balance = balance,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActivateGiftCardRequest> = object : ProtoAdapter<ActivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActivateGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ActivateGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(value: ActivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        // Balance.ADAPTER adds its own key and length prefix around Balance's encodedSize, so the
        // nested message's size counts into the outer size.
        if (value.balance != null) size += Balance.ADAPTER.encodedSizeWithTag(2, value.balance)
        if (value.on_behalf_of != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.on_behalf_of)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ActivateGiftCardRequest) {
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        if (value.balance != null) Balance.ADAPTER.encodeWithTag(writer, 2, value.balance)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writer, so fields go in descending tag order after the unknown bytes, ending as
      // tags 1, 2, 3 and then unknown fields in the output.
      override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.on_behalf_of)
        if (value.balance != null) Balance.ADAPTER.encodeWithTag(writer, 2, value.balance)
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ActivateGiftCardRequest {
        var id: String? = null
        var balance: Balance? = null
        var on_behalf_of: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            // A second balance occurrence is not merged with the first: the newly decoded Balance
            // replaces it whole, so an amount present only in the first occurrence is lost.
            2 -> balance = Balance.ADAPTER.decode(reader)
            3 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActivateGiftCardRequest(
          id = id,
          balance = balance,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into Balance through Balance.ADAPTER.redact, so nested fields are
      // redacted and nested unknown fields dropped the same way.
      override fun redact(value: ActivateGiftCardRequest): ActivateGiftCardRequest = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        balance = value.balance?.let(Balance.ADAPTER::redact),
        on_behalf_of = value.on_behalf_of?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Same DSL shape as Balance.build: builds a request from a block applied to a fresh Builder.
     */
    inline fun build(body: Builder.() -> Unit): ActivateGiftCardRequest = Builder().apply(body).build()

    private const val serialVersionUID: Long = 0L
  }
}
