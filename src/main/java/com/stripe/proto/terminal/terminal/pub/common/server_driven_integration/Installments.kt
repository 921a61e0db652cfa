/*
 * Defines an immutable proto3 installments message with a Wire adapter that converts it to and
 * from the binary wire format. Values come from the constructor, the Builder, copy, or
 * ADAPTER.decode, which collects tags 1 to 3 and keeps any other tags as raw unknown field bytes.
 * The encode paths, encodedSize, equals, hashCode and toString all include those preserved bytes,
 * so fields from a newer schema are written back out unchanged. enabled uses the BoolValue wrapper
 * adapter, so null (absent) is kept distinct from false.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * plan is a singular message field marked OMIT_IDENTITY, so a null plan writes nothing.
 * available_plans is repeated, so an empty list also writes nothing.
 */
class Installments(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    schemaIndex = 0,
  )
  val enabled: Boolean? = null,
  available_plans: List<InstallmentPlan> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan#ADAPTER",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val plan: InstallmentPlan? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Installments, Installments.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.REPEATED,
    jsonName = "availablePlans",
  )
  /**
   * Takes an immutable copy of the list. A list the caller mutates later, such as the mutable list
   * built in decode, cannot change this message.
   */
  val available_plans: List<InstallmentPlan> = immutableCopyOf("available_plans", available_plans)

  /**
   * Copies every field and the unknown bytes into a fresh Builder. A builder-side edit followed by
   * build() yields a new message and leaves this one untouched.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.enabled = enabled
    builder.available_plans = available_plans
    builder.plan = plan
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Installments) return false
    if (unknownFields != other.unknownFields) return false
    if (enabled != other.enabled) return false
    if (available_plans != other.available_plans) return false
    if (plan != other.plan) return false
    return true
  }

  /**
   * The result is cached in the base class's hashCode field, with 0 meaning not yet computed. A
   * hash that really comes out as 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (enabled?.hashCode() ?: 0)
      result = result * 37 + available_plans.hashCode()
      result = result * 37 + (plan?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only fields that are set. For example, enabled = true alone gives
   * "Installments{enabled=true}", and an empty message gives "Installments{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (enabled != null) result += """enabled=$enabled"""
    if (available_plans.isNotEmpty()) result += """available_plans=$available_plans"""
    if (plan != null) result += """plan=$plan"""
    return result.joinToString(prefix = "Installments{", separator = ", ", postfix = "}")
  }

  fun copy(
    enabled: Boolean? = this.enabled,
    available_plans: List<InstallmentPlan> = this.available_plans,
    plan: InstallmentPlan? = this.plan,
    unknownFields: ByteString = this.unknownFields,
  ): Installments = Installments(enabled, available_plans, plan, unknownFields)

  class Builder : Message.Builder<Installments, Builder>() {
    @JvmField
    var enabled: Boolean? = null

    @JvmField
    var available_plans: List<InstallmentPlan> = emptyList()

    @JvmField
    var plan: InstallmentPlan? = null

    fun enabled(enabled: Boolean?): Builder {
      this.enabled = enabled
      return this
    }

    // Rejects a list that contains null elements before storing it.
    fun available_plans(available_plans: List<InstallmentPlan>): Builder {
      checkElementsNotNull(available_plans)
      this.available_plans = available_plans
      return this
    }

    fun plan(plan: InstallmentPlan?): Builder {
      this.plan = plan
      return this
    }

    // buildUnknownFields() carries over bytes added by newBuilder's addUnknownFields, so unknown
    // tags survive a builder round trip.
    override fun build(): Installments = Installments(
      enabled = enabled,
      available_plans = available_plans,
      plan = plan,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Installments> = object : ProtoAdapter<Installments>(
      FieldEncoding.LENGTH_DELIMITED, 
      Installments::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.common.server_driven_integration.Installments", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/common/server_driven_integration/common.proto"
    ) {
      // Must equal the byte count that encode produces, including the unknown bytes, because the
      // writer uses it for length prefixes when this message is nested.
      override fun encodedSize(`value`: Installments): Int {
        var size = value.unknownFields.size
        if (value.enabled != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(1, value.enabled)
        size += InstallmentPlan.ADAPTER.asRepeated().encodedSizeWithTag(2, value.available_plans)
        if (value.plan != null) size += InstallmentPlan.ADAPTER.encodedSizeWithTag(3, value.plan)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Installments) {
        if (value.enabled != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 1, value.enabled)
        InstallmentPlan.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.available_plans)
        if (value.plan != null) InstallmentPlan.ADAPTER.encodeWithTag(writer, 3, value.plan)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Emitting unknown fields first and tag 1
      // last leaves the output ordered 1, 2, 3, then the unknown bytes, the same as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Installments) {
        writer.writeBytes(value.unknownFields)
        if (value.plan != null) InstallmentPlan.ADAPTER.encodeWithTag(writer, 3, value.plan)
        InstallmentPlan.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.available_plans)
        if (value.enabled != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 1, value.enabled)
      }

      // Tag 1 or 3 appearing twice keeps only the last value, while each tag 2 occurrence appends
      // one plan. Other tags are read into the returned unknownFields.
      override fun decode(reader: ProtoReader): Installments {
        var enabled: Boolean? = null
        val available_plans = mutableListOf<InstallmentPlan>()
        var plan: InstallmentPlan? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> enabled = ProtoAdapter.BOOL_VALUE.decode(reader)
            2 -> available_plans.add(InstallmentPlan.ADAPTER.decode(reader))
            3 -> plan = InstallmentPlan.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Installments(
          enabled = enabled,
          available_plans = available_plans,
          plan = plan,
          unknownFields = unknownFields
        )
      }

      // Passes each field through its adapter's redact and drops all unknown bytes, since their
      // contents cannot be inspected.
      override fun redact(`value`: Installments): Installments = value.copy(
        enabled = value.enabled?.let { ProtoAdapter.BOOL_VALUE.redact(it) },
        available_plans = value.available_plans.redactElements(InstallmentPlan.ADAPTER),
        plan = value.plan?.let { InstallmentPlan.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Message is Java-serializable, and this pins the serial version.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write Installments.build { enabled = true } instead of chaining Builder calls.
     */
    inline fun build(body: Builder.() -> Unit): Installments = Builder().apply(body).build()
  }
}
