/*
 * Holds a gift card's last four digits, BIN, expiry month and year, brand, transaction id and a
 * nested balance as immutable proto3 messages, and turns them into wire bytes and back through
 * Wire adapters. Values are made by the constructor, by copy, or by a Builder whose build() call
 * finishes the object. Each companion ADAPTER sizes, writes, reads and redacts one type.
 * GiftCard's adapter hands field 7 to Balance.ADAPTER and field 5 to the GiftCardBrand adapter.
 * Tags a reader does not know are kept in unknownFields and written back out, so a decode then
 * encode keeps them.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each optional scalar uses a wrapper adapter (STRING_VALUE, INT32_VALUE), so null means the field
 * was absent rather than set to an empty string or zero. Only brand is non-null, with unknown as
 * its identity value.
 */
class GiftCard(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0
  )
  val last4: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 1
  )
  val bin: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
    jsonName = "expMonth",
    redacted = true,
    schemaIndex = 2
  )
  val exp_month: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
    jsonName = "expYear",
    redacted = true,
    schemaIndex = 3
  )
  val exp_year: Int? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.model.rest.GiftCard${'$'}GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val brand: GiftCardBrand = GiftCardBrand.unknown,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "transactionId",
    schemaIndex = 5
  )
  val transaction_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.stripe.proto.model.rest.GiftCard${'$'}Balance#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  val balance: GiftCard.Balance? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftCard, GiftCard.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets the current field values and the retained unknown bytes, so
   * newBuilder().build() gives back an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.last4 = last4
    builder.bin = bin
    builder.exp_month = exp_month
    builder.exp_year = exp_year
    builder.brand = brand
    builder.transaction_id = transaction_id
    builder.balance = balance
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in equality, so two cards with the same known fields but different
   * retained tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCard) return false
    if (unknownFields != other.unknownFields) return false
    if (last4 != other.last4) return false
    if (bin != other.bin) return false
    if (exp_month != other.exp_month) return false
    if (exp_year != other.exp_year) return false
    if (brand != other.brand) return false
    if (transaction_id != other.transaction_id) return false
    if (balance != other.balance) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hashCode lives in the Message base class and 0 means "not yet computed". A result
    // that truly equals 0 is recomputed on every call, which stays correct but is not cached.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null. For a running
      // value of 2 and a next field hash of 5, the step gives 2*37+5 = 79.
      result = result * 37 + (last4?.hashCode() ?: 0)
      result = result * 37 + (bin?.hashCode() ?: 0)
      result = result * 37 + (exp_month?.hashCode() ?: 0)
      result = result * 37 + (exp_year?.hashCode() ?: 0)
      result = result * 37 + brand.hashCode()
      result = result * 37 + (transaction_id?.hashCode() ?: 0)
      result = result * 37 + (balance?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (last4 != null) result += """last4=$last4"""
    if (bin != null) result += """bin=$bin"""
    // The field is marked redacted, so only its presence is shown, never its value. The same holds
    // for exp_year.
    if (exp_month != null) result += """exp_month=██"""
    if (exp_year != null) result += """exp_year=██"""
    // brand is never null and is always printed, even when it is unknown.
    result += """brand=$brand"""
    if (transaction_id != null) result += """transaction_id=$transaction_id"""
    if (balance != null) result += """balance=$balance"""
    return result.joinToString(prefix = "GiftCard{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, including unknownFields. copy(brand =
   * GiftCardBrand.svs) changes just the brand and keeps the retained bytes.
   */
  fun copy(
    last4: String? = this.last4,
    bin: String? = this.bin,
    exp_month: Int? = this.exp_month,
    exp_year: Int? = this.exp_year,
    brand: GiftCardBrand = this.brand,
    transaction_id: String? = this.transaction_id,
    balance: GiftCard.Balance? = this.balance,
    unknownFields: ByteString = this.unknownFields
  ): GiftCard = GiftCard(last4, bin, exp_month, exp_year, brand, transaction_id, balance,
      unknownFields)

  class Builder : Message.Builder<GiftCard, Builder>() {
    @JvmField
    var last4: String? = null

    @JvmField
    var bin: String? = null

    @JvmField
    var exp_month: Int? = null

    @JvmField
    var exp_year: Int? = null

    // This default matches the constructor, so a builder whose brand is never set builds a card
    // with brand unknown.
    @JvmField
    var brand: GiftCardBrand = GiftCardBrand.unknown

    @JvmField
    var transaction_id: String? = null

    @JvmField
    var balance: GiftCard.Balance? = null

    fun last4(last4: String?): Builder {
      this.last4 = last4
      return this
    }

    fun bin(bin: String?): Builder {
      this.bin = bin
      return this
    }

    fun exp_month(exp_month: Int?): Builder {
      this.exp_month = exp_month
      return this
    }

    fun exp_year(exp_year: Int?): Builder {
      this.exp_year = exp_year
      return this
    }

    fun brand(brand: GiftCardBrand): Builder {
      this.brand = brand
      return this
    }

    fun transaction_id(transaction_id: String?): Builder {
      this.transaction_id = transaction_id
      return this
    }

    fun balance(balance: GiftCard.Balance?): Builder {
      this.balance = balance
      return this
    }

    // buildUnknownFields() collects whatever was added through addUnknownFields, such as the bytes
    // copied in by newBuilder.
    override fun build(): GiftCard = GiftCard(last4, bin, exp_month, exp_year, brand, transaction_id,
        balance, buildUnknownFields())
  }

  /**
   * The nested balance keeps currency, amount and as_of as nullable wrapper values. It has its own
   * adapter, so it can be used alone or as field 7 of GiftCard.
   */
  class Balance(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 0
    )
    val currency: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      schemaIndex = 1
    )
    val amount: Long? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      jsonName = "asOf",
      schemaIndex = 2
    )
    val as_of: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Balance, Balance.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.currency = currency
      builder.amount = amount
      builder.as_of = as_of
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Balance) return false
      if (unknownFields != other.unknownFields) return false
      if (currency != other.currency) return false
      if (amount != other.amount) return false
      if (as_of != other.as_of) return false
      return true
    }

    /**
     * This is the same cached 37-multiplier scheme as GiftCard.hashCode, over unknownFields,
     * currency, amount and as_of in that order.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (currency?.hashCode() ?: 0)
        result = result * 37 + (amount?.hashCode() ?: 0)
        result = result * 37 + (as_of?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * No Balance field is redacted, so every present value is printed. An all-null balance prints
     * as "Balance{}".
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (currency != null) result += """currency=$currency"""
      if (amount != null) result += """amount=$amount"""
      if (as_of != null) result += """as_of=$as_of"""
      return result.joinToString(prefix = "Balance{", separator = ", ", postfix = "}")
    }

    fun copy(
      currency: String? = this.currency,
      amount: Long? = this.amount,
      as_of: Long? = this.as_of,
      unknownFields: ByteString = this.unknownFields
    ): Balance = Balance(currency, amount, as_of, unknownFields)

    class Builder : Message.Builder<Balance, Builder>() {
      @JvmField
      var currency: String? = null

      @JvmField
      var amount: Long? = null

      @JvmField
      var as_of: Long? = null

      fun currency(currency: String?): Builder {
        this.currency = currency
        return this
      }

      fun amount(amount: Long?): Builder {
        this.amount = amount
        return this
      }

      fun as_of(as_of: Long?): Builder {
        this.as_of = as_of
        return this
      }

      override fun build(): Balance = Balance(currency, amount, as_of, buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Balance> = object : ProtoAdapter<Balance>(
        FieldEncoding.LENGTH_DELIMITED, 
        Balance::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.GiftCard.Balance", 
        PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // This must agree byte for byte with both encode overloads, because a parent uses it to
        // write the length prefix before the nested bytes.
        override fun encodedSize(value: Balance): Int {
          var size = value.unknownFields.size
          if (value.currency != null) size += STRING_VALUE.encodedSizeWithTag(1, value.currency)
          if (value.amount != null) size += INT64_VALUE.encodedSizeWithTag(2, value.amount)
          if (value.as_of != null) size += INT64_VALUE.encodedSizeWithTag(3, value.as_of)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Balance) {
          if (value.currency != null) STRING_VALUE.encodeWithTag(writer, 1, value.currency)
          if (value.amount != null) INT64_VALUE.encodeWithTag(writer, 2, value.amount)
          if (value.as_of != null) INT64_VALUE.encodeWithTag(writer, 3, value.as_of)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the steps run in the opposite
        // order. The unknown bytes are written first and tag 1 is written last, which yields the
        // same layout as the forward encode: tags 1, 2, 3, then the unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: Balance) {
          writer.writeBytes(value.unknownFields)
          if (value.as_of != null) INT64_VALUE.encodeWithTag(writer, 3, value.as_of)
          if (value.amount != null) INT64_VALUE.encodeWithTag(writer, 2, value.amount)
          if (value.currency != null) STRING_VALUE.encodeWithTag(writer, 1, value.currency)
        }

        // Each repeated tag overwrites the earlier value, so the last one read wins. An
        // unrecognised tag is kept by readUnknownField, and forEachTag returns those kept bytes as
        // the unknownFields of the result.
        override fun decode(reader: ProtoReader): Balance {
          var currency: String? = null
          var amount: Long? = null
          var as_of: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> currency = STRING_VALUE.decode(reader)
              2 -> amount = INT64_VALUE.decode(reader)
              3 -> as_of = INT64_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Balance(
            currency = currency,
            amount = amount,
            as_of = as_of,
            unknownFields = unknownFields
          )
        }

        // Each present field goes through its adapter's redact and null stays null. Retained
        // unknown bytes are dropped, because their content cannot be checked.
        override fun redact(value: Balance): Balance = value.copy(
          currency = value.currency?.let(STRING_VALUE::redact),
          amount = value.amount?.let(INT64_VALUE::redact),
          as_of = value.as_of?.let(INT64_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Message instances are Java-serializable, and this fixes the stream version id for the
       * class.
       */
      private const val serialVersionUID: Long = 0L

      /**
       * Offers a builder DSL, for example Balance.build { currency = "usd"; amount = 500 }, which
       * applies the block to a fresh Builder and then calls build().
       */
      fun build(body: Builder.() -> Unit): Balance = Builder().apply(body).build()
    }
  }

  /**
   * Each constant carries its wire number. unknown(0) is the proto3 default and is what a card
   * holds when field 5 is absent.
   */
  enum class GiftCardBrand(
    override val `value`: Int
  ) : WireEnum {
    unknown(0),
    svs(1),
    givex(2),
    fiserv_valuelink(3),
    ;

    companion object {
      /**
       * EnumAdapter is given unknown as its identity value. It uses fromValue to map wire numbers,
       * and a number with no constant makes the adapter throw EnumConstantNotFoundException, which
       * GiftCard's decode catches.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<GiftCardBrand> = object : EnumAdapter<GiftCardBrand>(
        GiftCardBrand::class,
        PROTO_3,
        unknown
      ) {
        override fun fromValue(`value`: Int): GiftCardBrand? = GiftCardBrand.fromValue(value)
      }

      /**
       * Maps 0 to 3 to their constants and any other number, such as 4 or -1, to null.
       */
      @JvmStatic
      fun fromValue(`value`: Int): GiftCardBrand? = when (value) {
        0 -> unknown
        1 -> svs
        2 -> givex
        3 -> fiserv_valuelink
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCard> = object : ProtoAdapter<GiftCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCard::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.GiftCard", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Sums only the fields that encode writes: present wrappers, a brand other than unknown, the
      // nested balance with its tag and length, and the retained unknown bytes.
      override fun encodedSize(value: GiftCard): Int {
        var size = value.unknownFields.size
        if (value.last4 != null) size += STRING_VALUE.encodedSizeWithTag(1, value.last4)
        if (value.bin != null) size += STRING_VALUE.encodedSizeWithTag(2, value.bin)
        if (value.exp_month != null) size += INT32_VALUE.encodedSizeWithTag(3, value.exp_month)
        if (value.exp_year != null) size += INT32_VALUE.encodedSizeWithTag(4, value.exp_year)
        // Because the label is OMIT_IDENTITY, brand unknown (0) adds no bytes and is not written,
        // so it decodes back as the default unknown.
        if (value.brand != GiftCardBrand.unknown) size += GiftCardBrand.ADAPTER.encodedSizeWithTag(5,
            value.brand)
        if (value.transaction_id != null) size +=
            STRING_VALUE.encodedSizeWithTag(6, value.transaction_id)
        if (value.balance != null) size += Balance.ADAPTER.encodedSizeWithTag(7, value.balance)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GiftCard) {
        if (value.last4 != null) STRING_VALUE.encodeWithTag(writer, 1, value.last4)
        if (value.bin != null) STRING_VALUE.encodeWithTag(writer, 2, value.bin)
        if (value.exp_month != null) INT32_VALUE.encodeWithTag(writer, 3, value.exp_month)
        if (value.exp_year != null) INT32_VALUE.encodeWithTag(writer, 4, value.exp_year)
        if (value.brand != GiftCardBrand.unknown) GiftCardBrand.ADAPTER.encodeWithTag(writer, 5,
            value.brand)
        if (value.transaction_id != null) STRING_VALUE.encodeWithTag(writer, 6, value.transaction_id)
        if (value.balance != null) Balance.ADAPTER.encodeWithTag(writer, 7, value.balance)
        // Unknown fields go after all known tags. The reverse encode below writes them first for
        // the same reason.
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written from the highest tag down to 1 because the reverse writer prepends.
      // This keeps the output in ascending tag order, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GiftCard) {
        writer.writeBytes(value.unknownFields)
        if (value.balance != null) Balance.ADAPTER.encodeWithTag(writer, 7, value.balance)
        if (value.transaction_id != null) STRING_VALUE.encodeWithTag(writer, 6, value.transaction_id)
        if (value.brand != GiftCardBrand.unknown) GiftCardBrand.ADAPTER.encodeWithTag(writer, 5,
            value.brand)
        if (value.exp_year != null) INT32_VALUE.encodeWithTag(writer, 4, value.exp_year)
        if (value.exp_month != null) INT32_VALUE.encodeWithTag(writer, 3, value.exp_month)
        if (value.bin != null) STRING_VALUE.encodeWithTag(writer, 2, value.bin)
        if (value.last4 != null) STRING_VALUE.encodeWithTag(writer, 1, value.last4)
      }

      override fun decode(reader: ProtoReader): GiftCard {
        var last4: String? = null
        var bin: String? = null
        var exp_month: Int? = null
        var exp_year: Int? = null
        // This stays unknown if tag 5 never appears or if its number has no constant.
        var brand: GiftCardBrand = GiftCardBrand.unknown
        var transaction_id: String? = null
        var balance: Balance? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> last4 = STRING_VALUE.decode(reader)
            2 -> bin = STRING_VALUE.decode(reader)
            3 -> exp_month = INT32_VALUE.decode(reader)
            4 -> exp_year = INT32_VALUE.decode(reader)
            // If the brand number has no constant, for example 9, the number is stored as a varint
            // unknown field under tag 5 and brand stays unknown. A later encode then writes the 9
            // back out, so it is not lost.
            5 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> transaction_id = STRING_VALUE.decode(reader)
            // A second tag-7 entry replaces the earlier balance instead of being merged with it.
            7 -> balance = Balance.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCard(
          last4 = last4,
          bin = bin,
          exp_month = exp_month,
          exp_year = exp_year,
          brand = brand,
          transaction_id = transaction_id,
          balance = balance,
          unknownFields = unknownFields
        )
      }

      // Redacted fields (expiry month and year) are cleared.
      override fun redact(value: GiftCard): GiftCard = value.copy(
        last4 = value.last4?.let(STRING_VALUE::redact),
        bin = value.bin?.let(STRING_VALUE::redact),
        exp_month = null,
        exp_year = null,
        transaction_id = value.transaction_id?.let(STRING_VALUE::redact),
        balance = value.balance?.let(Balance.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This pins the Java serialization version id for GiftCard, the same as for Balance.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Offers a builder DSL, for example GiftCard.build { last4 = "1234"; brand =
     * GiftCardBrand.givex }, which applies the block to a new Builder and returns the built card.
     */
    fun build(body: Builder.() -> Unit): GiftCard = Builder().apply(body).build()
  }
}
