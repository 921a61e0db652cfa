/*
 * Holds one gift card operation as an immutable proto3 message, and the companion ADAPTER converts
 * it to and from the wire format. BalanceAmount values sit inside OperationDetail and VoidDetail,
 * and at most one of seven detail fields, grouped as operation_details, may be set. The
 * constructor enforces that rule, so build(), copy() and decode() are all checked. Each Builder
 * collects mutable values and its build() passes them to the constructor, while newBuilder()
 * copies a message back into a Builder. The outer adapter hands nested values to the nested
 * adapters for sizing, writing, reading and redaction.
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
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * A record of one gift card operation (activation, reload, cashout, balance check,
 * or a void of an activation, reload or cashout).
 */
class GiftCardOperation(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0
  )
  val id: String? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    declaredName = "object",
    schemaIndex = 1
  )
  val object_: String? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "giftCard",
    schemaIndex = 2
  )
  val gift_card: String? = null,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    schemaIndex = 3
  )
  val livemode: Boolean? = null,
  @WireField(
    tag = 5,
    adapter = "com.stripe.proto.model.rest.GiftCardOperationType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val type: GiftCardOperationType = GiftCardOperationType.type_unspecified,
  activation: OperationDetail? = null,
  reload: OperationDetail? = null,
  cashout: OperationDetail? = null,
  balance_check: OperationDetail? = null,
  activation_void: VoidDetail? = null,
  reload_void: VoidDetail? = null,
  cashout_void: VoidDetail? = null,
  @WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 12
  )
  val on_behalf_of: String? = null,
  @WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    schemaIndex = 13
  )
  val created: Long? = null,
  @WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "completedAt",
    schemaIndex = 14
  )
  val completed_at: Long? = null,
  @WireField(
    tag = 17,
    adapter = "com.stripe.proto.model.rest.GiftCardOperationStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15
  )
  val status: GiftCardOperationStatus = GiftCardOperationStatus.status_unspecified,
  @WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "failureCode",
    schemaIndex = 16
  )
  val failure_code: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftCardOperation, GiftCardOperation.Builder>(ADAPTER, unknownFields) {
  // These seven detail properties come from plain constructor parameters and are declared here in
  // the body. Each one carries oneofName operation_details, which groups tags 6 and 8 through 13.
  // No field uses tag 7, so decode sends a tag 7 read from input to unknownFields.
  @WireField(
    tag = 6,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}OperationDetail#ADAPTER",
    oneofName = "operation_details",
    schemaIndex = 5
  )
  val activation: OperationDetail? = activation

  @WireField(
    tag = 8,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}OperationDetail#ADAPTER",
    oneofName = "operation_details",
    schemaIndex = 6
  )
  val reload: OperationDetail? = reload

  @WireField(
    tag = 9,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}OperationDetail#ADAPTER",
    oneofName = "operation_details",
    schemaIndex = 7
  )
  val cashout: OperationDetail? = cashout

  @WireField(
    tag = 10,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}OperationDetail#ADAPTER",
    jsonName = "balanceCheck",
    oneofName = "operation_details",
    schemaIndex = 8
  )
  val balance_check: OperationDetail? = balance_check

  @WireField(
    tag = 11,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}VoidDetail#ADAPTER",
    jsonName = "activationVoid",
    oneofName = "operation_details",
    schemaIndex = 9
  )
  // The three void variants hold VoidDetail, while activation, reload, cashout and balance_check
  // hold OperationDetail. Both count toward the same one-of limit checked in init.
  val activation_void: VoidDetail? = activation_void

  @WireField(
    tag = 12,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}VoidDetail#ADAPTER",
    jsonName = "reloadVoid",
    oneofName = "operation_details",
    schemaIndex = 10
  )
  val reload_void: VoidDetail? = reload_void

  @WireField(
    tag = 13,
    adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}VoidDetail#ADAPTER",
    jsonName = "cashoutVoid",
    oneofName = "operation_details",
    schemaIndex = 11
  )
  val cashout_void: VoidDetail? = cashout_void

  // Every constructor call runs this check, including those made by build(), copy() and decode().
  // It throws IllegalArgumentException when two or more detail fields are non-null. For example,
  // copy(reload = r) on a message whose activation is set fails, because copy keeps activation by
  // default.
  init {
    require(countNonNull(activation, reload, cashout, balance_check, activation_void, reload_void,
        cashout_void) <= 1) {
      "At most one of activation, reload, cashout, balance_check, activation_void, reload_void, cashout_void may be non-null"
    }
  }

  // Copies every field and the retained unknown bytes into a fresh Builder. This message already
  // passed the init check, so the Builder starts with at most one detail field set. The direct
  // field assignments here bypass the clearing that the oneof setter methods do, which is harmless
  // only because of that check.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.object_ = object_
    builder.gift_card = gift_card
    builder.livemode = livemode
    builder.type = type
    builder.activation = activation
    builder.reload = reload
    builder.cashout = cashout
    builder.balance_check = balance_check
    builder.activation_void = activation_void
    builder.reload_void = reload_void
    builder.cashout_void = cashout_void
    builder.on_behalf_of = on_behalf_of
    builder.created = created
    builder.completed_at = completed_at
    builder.status = status
    builder.failure_code = failure_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Value equality over all seventeen fields plus unknownFields. unknownFields is compared first,
  // so two messages that differ only in bytes kept from unrecognised tags are not equal. Detail
  // fields are compared with their own equals, which recurses into BalanceAmount.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCardOperation) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (object_ != other.object_) return false
    if (gift_card != other.gift_card) return false
    if (livemode != other.livemode) return false
    if (type != other.type) return false
    if (activation != other.activation) return false
    if (reload != other.reload) return false
    if (cashout != other.cashout) return false
    if (balance_check != other.balance_check) return false
    if (activation_void != other.activation_void) return false
    if (reload_void != other.reload_void) return false
    if (cashout_void != other.cashout_void) return false
    if (on_behalf_of != other.on_behalf_of) return false
    if (created != other.created) return false
    if (completed_at != other.completed_at) return false
    if (status != other.status) return false
    if (failure_code != other.failure_code) return false
    return true
  }

  // Computes the hash once and caches it in the inherited hashCode slot, where 0 means not yet
  // computed. A hash that really comes out as 0 is therefore recomputed on every call, with the
  // same result. Null fields add 0 through Kotlin's nullable hashCode.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, and Int overflow wraps
      // silently. For example, a start of 1 followed by hashes 2 and 3 gives 1*37+2 = 39, then
      // 39*37+3 = 1446. The order of these lines decides the result, so reordering them changes
      // every hash.
      result = result * 37 + id.hashCode()
      result = result * 37 + object_.hashCode()
      result = result * 37 + gift_card.hashCode()
      result = result * 37 + livemode.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + activation.hashCode()
      result = result * 37 + reload.hashCode()
      result = result * 37 + cashout.hashCode()
      result = result * 37 + balance_check.hashCode()
      result = result * 37 + activation_void.hashCode()
      result = result * 37 + reload_void.hashCode()
      result = result * 37 + cashout_void.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      result = result * 37 + created.hashCode()
      result = result * 37 + completed_at.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + failure_code.hashCode()
      // All fields are vals holding immutable values, so the cached value stays valid for the life
      // of the instance.
      super.hashCode = result
    }
    return result
  }

  // Lists only non-null fields, but type and status are always printed because they are never
  // null. A message with only id set to x renders as GiftCardOperation{id=x, type=…, status=…},
  // using the two enum values' own text. Nested details print through their own toString.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (object_ != null) result += """object_=$object_"""
    if (gift_card != null) result += """gift_card=$gift_card"""
    if (livemode != null) result += """livemode=$livemode"""
    result += """type=$type"""
    if (activation != null) result += """activation=$activation"""
    if (reload != null) result += """reload=$reload"""
    if (cashout != null) result += """cashout=$cashout"""
    if (balance_check != null) result += """balance_check=$balance_check"""
    if (activation_void != null) result += """activation_void=$activation_void"""
    if (reload_void != null) result += """reload_void=$reload_void"""
    if (cashout_void != null) result += """cashout_void=$cashout_void"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    if (created != null) result += """created=$created"""
    if (completed_at != null) result += """completed_at=$completed_at"""
    result += """status=$status"""
    if (failure_code != null) result += """failure_code=$failure_code"""
    return result.joinToString(prefix = "GiftCardOperation{", separator = ", ", postfix = "}")
  }

  // Builds a new instance through the constructor, so the detail-field check runs again. To switch
  // from one detail variant to another, pass null for the old one in the same call, for example
  // copy(activation = null, reload = r). Unknown bytes are carried over unless replaced.
  fun copy(
    id: String? = this.id,
    object_: String? = this.object_,
    gift_card: String? = this.gift_card,
    livemode: Boolean? = this.livemode,
    type: GiftCardOperationType = this.type,
    activation: OperationDetail? = this.activation,
    reload: OperationDetail? = this.reload,
    cashout: OperationDetail? = this.cashout,
    balance_check: OperationDetail? = this.balance_check,
    activation_void: VoidDetail? = this.activation_void,
    reload_void: VoidDetail? = this.reload_void,
    cashout_void: VoidDetail? = this.cashout_void,
    on_behalf_of: String? = this.on_behalf_of,
    created: Long? = this.created,
    completed_at: Long? = this.completed_at,
    status: GiftCardOperationStatus = this.status,
    failure_code: String? = this.failure_code,
    unknownFields: ByteString = this.unknownFields
  ): GiftCardOperation = GiftCardOperation(
    id, object_, gift_card, livemode, type, activation, reload, cashout, balance_check, activation_void,
        reload_void, cashout_void, on_behalf_of, created, completed_at, status, failure_code, unknownFields)

  // Mutable collector for GiftCardOperation. Nothing is validated until build() calls the
  // constructor. A Builder can be reused, because build() reads the fields without resetting them.
  class Builder : Message.Builder<GiftCardOperation, Builder>() {
    // @JvmField exposes each value as a public field, so Java and Kotlin callers can assign it
    // without going through the setter methods.
    @JvmField
    var id: String? = null

    @JvmField
    var object_: String? = null

    @JvmField
    var gift_card: String? = null

    @JvmField
    var livemode: Boolean? = null

    // Starts at type_unspecified, the value the adapter treats as absent and never writes.
    @JvmField
    var type: GiftCardOperationType = GiftCardOperationType.type_unspecified

    // Assigning detail fields directly clears nothing, unlike calling the setter methods below. If
    // two are assigned this way, build() throws in the init check.
    @JvmField
    var activation: OperationDetail? = null

    @JvmField
    var reload: OperationDetail? = null

    @JvmField
    var cashout: OperationDetail? = null

    @JvmField
    var balance_check: OperationDetail? = null

    @JvmField
    var activation_void: VoidDetail? = null

    @JvmField
    var reload_void: VoidDetail? = null

    @JvmField
    var cashout_void: VoidDetail? = null

    @JvmField
    var on_behalf_of: String? = null

    @JvmField
    var created: Long? = null

    @JvmField
    var completed_at: Long? = null

    // Like type, status defaults to its unspecified constant rather than null, and that constant
    // is never written on the wire.
    @JvmField
    var status: GiftCardOperationStatus = GiftCardOperationStatus.status_unspecified

    @JvmField
    var failure_code: String? = null

    // The plain setters return this for chaining and accept null to clear their field.
    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun object_(object_: String?): Builder {
      this.object_ = object_
      return this
    }

    fun gift_card(gift_card: String?): Builder {
      this.gift_card = gift_card
      return this
    }

    fun livemode(livemode: Boolean?): Builder {
      this.livemode = livemode
      return this
    }

    fun type(type: GiftCardOperationType): Builder {
      this.type = type
      return this
    }

    // Setting one detail variant nulls the other six, so in a chain only the last one stays. For
    // example, reload(a).cashout(b) leaves cashout = b and reload = null. Passing null here clears
    // all seven.
    fun activation(activation: OperationDetail?): Builder {
      this.activation = activation
      this.activation_void = null
      this.reload = null
      this.reload_void = null
      this.cashout = null
      this.cashout_void = null
      this.balance_check = null
      return this
    }

    fun reload(reload: OperationDetail?): Builder {
      this.reload = reload
      this.activation = null
      this.activation_void = null
      this.reload_void = null
      this.cashout = null
      this.cashout_void = null
      this.balance_check = null
      return this
    }

    fun cashout(cashout: OperationDetail?): Builder {
      this.cashout = cashout
      this.activation = null
      this.activation_void = null
      this.reload = null
      this.reload_void = null
      this.cashout_void = null
      this.balance_check = null
      return this
    }

    fun balance_check(balance_check: OperationDetail?): Builder {
      this.balance_check = balance_check
      this.activation = null
      this.activation_void = null
      this.reload = null
      this.reload_void = null
      this.cashout = null
      this.cashout_void = null
      return this
    }

    // The same rule holds across both kinds: setting activation_void also clears activation,
    // reload, cashout and balance_check.
    fun activation_void(activation_void: VoidDetail?): Builder {
      this.activation_void = activation_void
      this.activation = null
      this.reload = null
      this.reload_void = null
      this.cashout = null
      this.cashout_void = null
      this.balance_check = null
      return this
    }

    fun reload_void(reload_void: VoidDetail?): Builder {
      this.reload_void = reload_void
      this.activation = null
      this.activation_void = null
      this.reload = null
      this.cashout = null
      this.cashout_void = null
      this.balance_check = null
      return this
    }

    fun cashout_void(cashout_void: VoidDetail?): Builder {
      this.cashout_void = cashout_void
      this.activation = null
      this.activation_void = null
      this.reload = null
      this.reload_void = null
      this.cashout = null
      this.balance_check = null
      return this
    }

    fun on_behalf_of(on_behalf_of: String?): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    fun created(created: Long?): Builder {
      this.created = created
      return this
    }

    fun completed_at(completed_at: Long?): Builder {
      this.completed_at = completed_at
      return this
    }

    // status takes a non-null value. Pass status_unspecified to mark it as absent for encoding.
    fun status(status: GiftCardOperationStatus): Builder {
      this.status = status
      return this
    }

    fun failure_code(failure_code: String?): Builder {
      this.failure_code = failure_code
      return this
    }

    // Passes the collected values to the constructor, which applies the detail-field check.
    // buildUnknownFields() supplies any bytes added through addUnknownFields, for example those
    // copied in by newBuilder().
    override fun build(): GiftCardOperation = GiftCardOperation(
      id = id,
      object_ = object_,
      gift_card = gift_card,
      livemode = livemode,
      type = type,
      activation = activation,
      reload = reload,
      cashout = cashout,
      balance_check = balance_check,
      activation_void = activation_void,
      reload_void = reload_void,
      cashout_void = cashout_void,
      on_behalf_of = on_behalf_of,
      created = created,
      completed_at = completed_at,
      status = status,
      failure_code = failure_code,
      unknownFields = buildUnknownFields()
    )
  }

  // Pairs an amount with a currency. Both use protobuf wrapper adapters, so null means absent,
  // while 0 or an empty string is kept and encoded as a present value.
  class BalanceAmount(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      schemaIndex = 0
    )
    val amount: Long? = null,
    @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 1
    )
    val currency: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<BalanceAmount, BalanceAmount.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both fields and the retained unknown bytes, so a built copy equals this instance.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.amount = amount
      builder.currency = currency
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Equal only when unknownFields, amount and currency all match, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BalanceAmount) return false
      if (unknownFields != other.unknownFields) return false
      if (amount != other.amount) return false
      if (currency != other.currency) return false
      return true
    }

    /**
     * Uses the same cached multiply-by-37 scheme as the outer hashCode, over unknownFields, amount
     * and currency in that order.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + amount.hashCode()
        result = result * 37 + currency.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Only non-null fields appear, so an empty instance prints as BalanceAmount{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (amount != null) result += """amount=$amount"""
      if (currency != null) result += """currency=$currency"""
      return result.joinToString(prefix = "BalanceAmount{", separator = ", ", postfix = "}")
    }

    fun copy(
      amount: Long? = this.amount,
      currency: String? = this.currency,
      unknownFields: ByteString = this.unknownFields
    ): BalanceAmount = BalanceAmount(amount, currency, unknownFields)

    /**
     * There is no cross-field rule here, so any combination of values builds.
     */
    class Builder : Message.Builder<BalanceAmount, Builder>() {
      @JvmField
      var amount: Long? = null

      @JvmField
      var currency: String? = null

      fun amount(amount: Long?): Builder {
        this.amount = amount
        return this
      }

      fun currency(currency: String?): Builder {
        this.currency = currency
        return this
      }

      override fun build(): BalanceAmount = BalanceAmount(
        amount = amount,
        currency = currency,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * ADAPTER is the codec for BalanceAmount, and the nested adapters of the parent messages
     * reference it. The type URL passed here names the message when it is packed as a protobuf
     * Any.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<BalanceAmount> = object : ProtoAdapter<BalanceAmount>(
        FieldEncoding.LENGTH_DELIMITED, 
        BalanceAmount::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.GiftCardOperation.BalanceAmount", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Must add up to exactly the bytes that encode writes, because a parent uses this size for
        // the length prefix. Each present field adds its tagged wrapper size, and the raw unknown
        // bytes are added as they are.
        override fun encodedSize(value: BalanceAmount): Int {
          var size = value.unknownFields.size
          if (value.amount != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(1, value.amount)
          if (value.currency != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.currency)
          return size
        }

        // Writes the fields in tag order, then the unknown bytes verbatim, so tags this code does
        // not know survive a decode and encode round trip.
        override fun encode(writer: ProtoWriter, value: BalanceAmount) {
          if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
          if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its output from the end, so these steps run in the opposite
        // order to the forward encode. The final bytes come out the same: amount, currency, then
        // unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: BalanceAmount) {
          writer.writeBytes(value.unknownFields)
          if (value.currency != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
        }

        // Reads tags until the message ends. forEachTag returns the bytes of every tag handed to
        // readUnknownField. A repeated tag overwrites the earlier value.
        override fun decode(reader: ProtoReader): BalanceAmount {
          var amount: Long? = null
          var currency: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
              2 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return BalanceAmount(
            amount = amount,
            currency = currency,
            unknownFields = unknownFields
          )
        }

        // Replaces each non-null field with its adapter's redacted value, leaves nulls as null and
        // drops the unknown bytes.
        override fun redact(value: BalanceAmount): BalanceAmount = value.copy(
          amount = value.amount?.let{ ProtoAdapter.INT64_VALUE.redact(it) },
          currency = value.currency?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Kotlin DSL entry point: BalanceAmount.build { amount = 500 } applies the block to a new
       * Builder and returns the built message.
       */
      fun build(body: Builder.() -> Unit): BalanceAmount = Builder().apply(body).build()
    }
  }

  // Pairs two BalanceAmount values, balance and previous_balance. Each is a nested message that
  // the adapter writes only when non-null.
  class OperationDetail(
    @WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}BalanceAmount#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
    )
    val balance: BalanceAmount? = null,
    @WireField(
      tag = 2,
      adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}BalanceAmount#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "previousBalance",
      schemaIndex = 1
    )
    val previous_balance: BalanceAmount? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<OperationDetail, OperationDetail.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both nested values and the unknown bytes. The BalanceAmount instances are immutable,
     * so sharing them between message and builder is harmless.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.balance = balance
      builder.previous_balance = previous_balance
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Compares unknownFields first, then both nested values through BalanceAmount.equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OperationDetail) return false
      if (unknownFields != other.unknownFields) return false
      if (balance != other.balance) return false
      if (previous_balance != other.previous_balance) return false
      return true
    }

    /**
     * Uses the same cached scheme, so nested BalanceAmount hashes are also computed once and
     * cached in their own instances.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + balance.hashCode()
        result = result * 37 + previous_balance.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (balance != null) result += """balance=$balance"""
      if (previous_balance != null) result += """previous_balance=$previous_balance"""
      return result.joinToString(prefix = "OperationDetail{", separator = ", ", postfix = "}")
    }

    fun copy(
      balance: BalanceAmount? = this.balance,
      previous_balance: BalanceAmount? = this.previous_balance,
      unknownFields: ByteString = this.unknownFields
    ): OperationDetail = OperationDetail(balance, previous_balance, unknownFields)

    /**
     * Collects the two nested values, with no rule tying them together.
     */
    class Builder : Message.Builder<OperationDetail, Builder>() {
      @JvmField
      var balance: BalanceAmount? = null

      @JvmField
      var previous_balance: BalanceAmount? = null

      fun balance(balance: BalanceAmount?): Builder {
        this.balance = balance
        return this
      }

      fun previous_balance(previous_balance: BalanceAmount?): Builder {
        this.previous_balance = previous_balance
        return this
      }

      override fun build(): OperationDetail = OperationDetail(
        balance = balance,
        previous_balance = previous_balance,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * Codec for OperationDetail. The outer adapter calls it for activation, reload, cashout and
     * balance_check.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<OperationDetail> = object : ProtoAdapter<OperationDetail>(
        FieldEncoding.LENGTH_DELIMITED, 
        OperationDetail::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.GiftCardOperation.OperationDetail", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Sizes each nested value through BalanceAmount.ADAPTER with its tag, which includes the
        // length prefix that a length-delimited field needs. The result must match what encode
        // writes.
        override fun encodedSize(value: OperationDetail): Int {
          var size = value.unknownFields.size
          if (value.balance != null) size += BalanceAmount.ADAPTER.encodedSizeWithTag(1, value.balance)
          if (value.previous_balance != null) size += BalanceAmount.ADAPTER.encodedSizeWithTag(2,
              value.previous_balance)
          return size
        }

        // Writes balance, then previous_balance, then the unknown bytes.
        override fun encode(writer: ProtoWriter, value: OperationDetail) {
          if (value.balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 1, value.balance)
          if (value.previous_balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 2,
              value.previous_balance)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encode for the reverse writer: writing the unknown bytes first and
        // balance last gives the same final byte order.
        override fun encode(writer: ReverseProtoWriter, value: OperationDetail) {
          writer.writeBytes(value.unknownFields)
          if (value.previous_balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 2,
              value.previous_balance)
          if (value.balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 1, value.balance)
        }

        // Each nested value is read as its own length-delimited BalanceAmount. An absent tag
        // leaves its field null, and a repeated tag keeps the last value read.
        override fun decode(reader: ProtoReader): OperationDetail {
          var balance: BalanceAmount? = null
          var previous_balance: BalanceAmount? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> balance = BalanceAmount.ADAPTER.decode(reader)
              2 -> previous_balance = BalanceAmount.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return OperationDetail(
            balance = balance,
            previous_balance = previous_balance,
            unknownFields = unknownFields
          )
        }

        // Redacts recursively through BalanceAmount.ADAPTER, keeps nulls as null and drops the
        // unknown bytes.
        override fun redact(value: OperationDetail): OperationDetail = value.copy(
          balance = value.balance?.let{ BalanceAmount.ADAPTER.redact(it) },
          previous_balance = value.previous_balance?.let{ BalanceAmount.ADAPTER.redact(it) },
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * DSL entry point, for example OperationDetail.build { balance = b }.
       */
      fun build(body: Builder.() -> Unit): OperationDetail = Builder().apply(body).build()
    }
  }

  // Pairs voided_operation, a wrapper-typed string, with one BalanceAmount. The outer adapter uses
  // it for the three void variants.
  class VoidDetail(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      jsonName = "voidedOperation",
      schemaIndex = 0
    )
    val voided_operation: String? = null,
    @WireField(
      tag = 2,
      adapter = "com.stripe.proto.model.rest.GiftCardOperation${'$'}BalanceAmount#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
    )
    val balance: BalanceAmount? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<VoidDetail, VoidDetail.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both fields and the unknown bytes into a new Builder.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.voided_operation = voided_operation
      builder.balance = balance
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Equal only when unknownFields, voided_operation and balance all match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is VoidDetail) return false
      if (unknownFields != other.unknownFields) return false
      if (voided_operation != other.voided_operation) return false
      if (balance != other.balance) return false
      return true
    }

    /**
     * Uses the same cached multiply-by-37 scheme, over unknownFields, voided_operation and balance
     * in that order.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + voided_operation.hashCode()
        result = result * 37 + balance.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (voided_operation != null) result += """voided_operation=$voided_operation"""
      if (balance != null) result += """balance=$balance"""
      return result.joinToString(prefix = "VoidDetail{", separator = ", ", postfix = "}")
    }

    fun copy(
      voided_operation: String? = this.voided_operation,
      balance: BalanceAmount? = this.balance,
      unknownFields: ByteString = this.unknownFields
    ): VoidDetail = VoidDetail(voided_operation, balance, unknownFields)

    class Builder : Message.Builder<VoidDetail, Builder>() {
      @JvmField
      var voided_operation: String? = null

      @JvmField
      var balance: BalanceAmount? = null

      fun voided_operation(voided_operation: String?): Builder {
        this.voided_operation = voided_operation
        return this
      }

      fun balance(balance: BalanceAmount?): Builder {
        this.balance = balance
        return this
      }

      override fun build(): VoidDetail = VoidDetail(
        voided_operation = voided_operation,
        balance = balance,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * Codec for VoidDetail. The outer adapter calls it for tags 11, 12 and 13.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<VoidDetail> = object : ProtoAdapter<VoidDetail>(
        FieldEncoding.LENGTH_DELIMITED, 
        VoidDetail::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.GiftCardOperation.VoidDetail", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Adds the tagged string wrapper size and the nested BalanceAmount size for whichever
        // fields are present, plus the unknown bytes. The total must equal what encode writes.
        override fun encodedSize(value: VoidDetail): Int {
          var size = value.unknownFields.size
          if (value.voided_operation != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1,
              value.voided_operation)
          if (value.balance != null) size += BalanceAmount.ADAPTER.encodedSizeWithTag(2, value.balance)
          return size
        }

        override fun encode(writer: ProtoWriter, value: VoidDetail) {
          if (value.voided_operation != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1,
              value.voided_operation)
          if (value.balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 2, value.balance)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse order of the forward encode: unknown bytes, then balance, then voided_operation,
        // so the output matches the forward path.
        override fun encode(writer: ReverseProtoWriter, value: VoidDetail) {
          writer.writeBytes(value.unknownFields)
          if (value.balance != null) BalanceAmount.ADAPTER.encodeWithTag(writer, 2, value.balance)
          if (value.voided_operation != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1,
              value.voided_operation)
        }

        // Absent tags leave fields null, and unrecognised tags are kept as unknown bytes for
        // re-encoding.
        override fun decode(reader: ProtoReader): VoidDetail {
          var voided_operation: String? = null
          var balance: BalanceAmount? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> voided_operation = ProtoAdapter.STRING_VALUE.decode(reader)
              2 -> balance = BalanceAmount.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return VoidDetail(
            voided_operation = voided_operation,
            balance = balance,
            unknownFields = unknownFields
          )
        }

        // Redacts the string through its wrapper adapter and the nested balance through
        // BalanceAmount.ADAPTER, keeps nulls as null and drops the unknown bytes.
        override fun redact(value: VoidDetail): VoidDetail = value.copy(
          voided_operation = value.voided_operation?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
          balance = value.balance?.let{ BalanceAmount.ADAPTER.redact(it) },
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      fun build(body: Builder.() -> Unit): VoidDetail = Builder().apply(body).build()
    }
  }

  // Holds the outer codec, together with the DSL entry point.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperation> = object : ProtoAdapter<GiftCardOperation>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCardOperation::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.GiftCardOperation", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Scalar and enum fields are sized under the same conditions that encode uses to write them.
      // The seven detail fields are sized without null checks, unlike the others. Because of the
      // init rule, at most one of them is non-null.
      override fun encodedSize(value: GiftCardOperation): Int {
        var size = value.unknownFields.size
        if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        if (value.object_ != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.object_)
        if (value.gift_card != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.gift_card)
        if (value.livemode != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(4, value.livemode)
        // type is written only when it differs from type_unspecified. So a message set to that
        // value and one that never set type encode identically, and both decode back to
        // type_unspecified.
        if (value.type != GiftCardOperationType.type_unspecified) size +=
            GiftCardOperationType.ADAPTER.encodedSizeWithTag(5, value.type)
        size += OperationDetail.ADAPTER.encodedSizeWithTag(6, value.activation)
        size += OperationDetail.ADAPTER.encodedSizeWithTag(8, value.reload)
        size += OperationDetail.ADAPTER.encodedSizeWithTag(9, value.cashout)
        size += OperationDetail.ADAPTER.encodedSizeWithTag(10, value.balance_check)
        size += VoidDetail.ADAPTER.encodedSizeWithTag(11, value.activation_void)
        size += VoidDetail.ADAPTER.encodedSizeWithTag(12, value.reload_void)
        size += VoidDetail.ADAPTER.encodedSizeWithTag(13, value.cashout_void)
        if (value.on_behalf_of != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(14,
            value.on_behalf_of)
        if (value.created != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(15, value.created)
        if (value.completed_at != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(16,
            value.completed_at)
        if (value.status != GiftCardOperationStatus.status_unspecified) size +=
            GiftCardOperationStatus.ADAPTER.encodedSizeWithTag(17, value.status)
        if (value.failure_code != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(18,
            value.failure_code)
        return size
      }

      // Writes tags 1 to 5, then 14 to 18, then the detail fields 6 and 8 to 13, then the unknown
      // bytes. The reverse encode below must produce the same byte order, so reordering here needs
      // the mirror change there.
      override fun encode(writer: ProtoWriter, value: GiftCardOperation) {
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        if (value.object_ != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        if (value.gift_card != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.gift_card)
        if (value.livemode != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.livemode)
        if (value.type != GiftCardOperationType.type_unspecified)
            GiftCardOperationType.ADAPTER.encodeWithTag(writer, 5, value.type)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 14, value.on_behalf_of)
        if (value.created != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 15, value.created)
        if (value.completed_at != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 16, value.completed_at)
        if (value.status != GiftCardOperationStatus.status_unspecified)
            GiftCardOperationStatus.ADAPTER.encodeWithTag(writer, 17, value.status)
        if (value.failure_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 18, value.failure_code)
        OperationDetail.ADAPTER.encodeWithTag(writer, 6, value.activation)
        OperationDetail.ADAPTER.encodeWithTag(writer, 8, value.reload)
        OperationDetail.ADAPTER.encodeWithTag(writer, 9, value.cashout)
        OperationDetail.ADAPTER.encodeWithTag(writer, 10, value.balance_check)
        VoidDetail.ADAPTER.encodeWithTag(writer, 11, value.activation_void)
        VoidDetail.ADAPTER.encodeWithTag(writer, 12, value.reload_void)
        VoidDetail.ADAPTER.encodeWithTag(writer, 13, value.cashout_void)
        writer.writeBytes(value.unknownFields)
      }

      // Runs the forward steps backwards because ReverseProtoWriter fills its output from the end.
      // Writing the unknown bytes first and id last yields tags in the order 1 to 5, 14 to 18, 6,
      // 8 to 13, then the unknown bytes, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GiftCardOperation) {
        writer.writeBytes(value.unknownFields)
        VoidDetail.ADAPTER.encodeWithTag(writer, 13, value.cashout_void)
        VoidDetail.ADAPTER.encodeWithTag(writer, 12, value.reload_void)
        VoidDetail.ADAPTER.encodeWithTag(writer, 11, value.activation_void)
        OperationDetail.ADAPTER.encodeWithTag(writer, 10, value.balance_check)
        OperationDetail.ADAPTER.encodeWithTag(writer, 9, value.cashout)
        OperationDetail.ADAPTER.encodeWithTag(writer, 8, value.reload)
        OperationDetail.ADAPTER.encodeWithTag(writer, 6, value.activation)
        if (value.failure_code != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 18, value.failure_code)
        if (value.status != GiftCardOperationStatus.status_unspecified)
            GiftCardOperationStatus.ADAPTER.encodeWithTag(writer, 17, value.status)
        if (value.completed_at != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 16, value.completed_at)
        if (value.created != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 15, value.created)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 14, value.on_behalf_of)
        if (value.type != GiftCardOperationType.type_unspecified)
            GiftCardOperationType.ADAPTER.encodeWithTag(writer, 5, value.type)
        if (value.livemode != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.livemode)
        if (value.gift_card != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.gift_card)
        if (value.object_ != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      // Starts every local at the same default the constructor uses, so absent tags leave fields
      // null or unspecified. Each matching tag overwrites its local, so a repeated tag keeps the
      // last value read.
      override fun decode(reader: ProtoReader): GiftCardOperation {
        var id: String? = null
        var object_: String? = null
        var gift_card: String? = null
        var livemode: Boolean? = null
        var type: GiftCardOperationType = GiftCardOperationType.type_unspecified
        var activation: OperationDetail? = null
        var reload: OperationDetail? = null
        var cashout: OperationDetail? = null
        var balance_check: OperationDetail? = null
        var activation_void: VoidDetail? = null
        var reload_void: VoidDetail? = null
        var cashout_void: VoidDetail? = null
        var on_behalf_of: String? = null
        var created: Long? = null
        var completed_at: Long? = null
        var status: GiftCardOperationStatus = GiftCardOperationStatus.status_unspecified
        var failure_code: String? = null
        // forEachTag collects every tag passed to readUnknownField or addUnknownField into the
        // returned bytes, which become unknownFields below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> object_ = ProtoAdapter.STRING_VALUE.decode(reader)
            3 -> gift_card = ProtoAdapter.STRING_VALUE.decode(reader)
            4 -> livemode = ProtoAdapter.BOOL_VALUE.decode(reader)
            // An enum number with no matching constant is not dropped. It is stored as a varint
            // unknown field under tag 5, and type keeps whatever value it already had, so it stays
            // unspecified unless an earlier tag 5 was valid. Encode later writes the number back
            // through unknownFields.
            5 -> try {
              type = GiftCardOperationType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> activation = OperationDetail.ADAPTER.decode(reader)
            8 -> reload = OperationDetail.ADAPTER.decode(reader)
            9 -> cashout = OperationDetail.ADAPTER.decode(reader)
            10 -> balance_check = OperationDetail.ADAPTER.decode(reader)
            11 -> activation_void = VoidDetail.ADAPTER.decode(reader)
            12 -> reload_void = VoidDetail.ADAPTER.decode(reader)
            13 -> cashout_void = VoidDetail.ADAPTER.decode(reader)
            14 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            15 -> created = ProtoAdapter.INT64_VALUE.decode(reader)
            16 -> completed_at = ProtoAdapter.INT64_VALUE.decode(reader)
            // Same handling for status: an unmatched number is kept under tag 17 in the unknown
            // bytes.
            17 -> try {
              status = GiftCardOperationStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            18 -> failure_code = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Building the result here runs the detail-field check on the values just read.
        return GiftCardOperation(
          id = id,
          object_ = object_,
          gift_card = gift_card,
          livemode = livemode,
          type = type,
          activation = activation,
          reload = reload,
          cashout = cashout,
          balance_check = balance_check,
          activation_void = activation_void,
          reload_void = reload_void,
          cashout_void = cashout_void,
          on_behalf_of = on_behalf_of,
          created = created,
          completed_at = completed_at,
          status = status,
          failure_code = failure_code,
          unknownFields = unknownFields
        )
      }

      // type and status are not passed, so copy keeps them unchanged. Every other non-null field
      // is replaced by its adapter's redacted value, nested details are redacted recursively, and
      // the unknown bytes are dropped. The detail-field check passes again because redaction
      // leaves null fields null and non-null ones non-null.
      override fun redact(value: GiftCardOperation): GiftCardOperation = value.copy(
        id = value.id?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
        object_ = value.object_?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
        gift_card = value.gift_card?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
        livemode = value.livemode?.let{ ProtoAdapter.BOOL_VALUE.redact(it) },
        activation = value.activation?.let{ OperationDetail.ADAPTER.redact(it) },
        reload = value.reload?.let{ OperationDetail.ADAPTER.redact(it) },
        cashout = value.cashout?.let{ OperationDetail.ADAPTER.redact(it) },
        balance_check = value.balance_check?.let{ OperationDetail.ADAPTER.redact(it) },
        activation_void = value.activation_void?.let{ VoidDetail.ADAPTER.redact(it) },
        reload_void = value.reload_void?.let{ VoidDetail.ADAPTER.redact(it) },
        cashout_void = value.cashout_void?.let{ VoidDetail.ADAPTER.redact(it) },
        on_behalf_of = value.on_behalf_of?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
        created = value.created?.let{ ProtoAdapter.INT64_VALUE.redact(it) },
        completed_at = value.completed_at?.let{ ProtoAdapter.INT64_VALUE.redact(it) },
        failure_code = value.failure_code?.let{ ProtoAdapter.STRING_VALUE.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * DSL entry point. Inside the block, calling reload(d) clears the other detail fields, but
     * assigning reload = d sets only that field. Mixing direct assignments can therefore make
     * build() throw in the init check.
     */
    fun build(body: Builder.() -> Unit): GiftCardOperation = Builder().apply(body).build()
  }
}
