/*
 * Defines an immutable proto3 haptic feedback configuration message with two optional overrides,
 * stored under tags 3 and 4 as BoolValue wrappers. Null means the override is absent, which is
 * distinct from false. ADAPTER decodes these two tags and keeps every other tag, including 1 and
 * 2, as raw unknown bytes. Both encode paths, encodedSize, equals and hashCode include those
 * bytes. For example, a payload carrying tag 1 and tag 3 decodes with tag 1 in unknownFields and
 * re-encodes as tag 3 followed by tag 1's original bytes.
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
import okio.ByteString

/**
 * Instances are immutable. Changes go through copy or newBuilder(), each of which creates a new
 * message.
 */
class ApiHapticFeedbackConfig(
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "systemHapticFeedbackOverride",
    schemaIndex = 0,
  )
  val system_haptic_feedback_override: Boolean? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "keyboardVibrationOverride",
    schemaIndex = 1,
  )
  val keyboard_vibration_override: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiHapticFeedbackConfig, ApiHapticFeedbackConfig.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_haptic_feedback_override = system_haptic_feedback_override
    builder.keyboard_vibration_override = keyboard_vibration_override
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two configs are equal only if their overrides and their preserved unknown bytes all match.
   * Identical overrides with different unknown tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiHapticFeedbackConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (system_haptic_feedback_override != other.system_haptic_feedback_override) return false
    if (keyboard_vibration_override != other.keyboard_vibration_override) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 standing for not computed.
   * Multiplying by 37 mixes in each nullable override, and null adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_haptic_feedback_override?.hashCode() ?: 0)
      result = result * 37 + (keyboard_vibration_override?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null overrides are printed. For instance, keyboard_vibration_override = false alone
   * gives "ApiHapticFeedbackConfig{keyboard_vibration_override=false}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (system_haptic_feedback_override != null) result += """system_haptic_feedback_override=${system_haptic_feedback_override}"""
    if (keyboard_vibration_override != null) result += """keyboard_vibration_override=${keyboard_vibration_override}"""
    return result.joinToString(prefix = "ApiHapticFeedbackConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value. Passing null explicitly clears that override.
   */
  fun copy(system_haptic_feedback_override: Boolean? = this.system_haptic_feedback_override, keyboard_vibration_override: Boolean? = this.keyboard_vibration_override, unknownFields: ByteString = this.unknownFields): ApiHapticFeedbackConfig = ApiHapticFeedbackConfig(system_haptic_feedback_override, keyboard_vibration_override, unknownFields)

  /**
   * Builder fields start as null. build() on an untouched Builder therefore gives a config with
   * both overrides absent and no unknown bytes.
   */
  class Builder : Message.Builder<ApiHapticFeedbackConfig, Builder>() {
    @JvmField
    var system_haptic_feedback_override: Boolean? = null

    @JvmField
    var keyboard_vibration_override: Boolean? = null

    fun system_haptic_feedback_override(system_haptic_feedback_override: Boolean?): Builder {
      this.system_haptic_feedback_override = system_haptic_feedback_override
      return this
    }

    fun keyboard_vibration_override(keyboard_vibration_override: Boolean?): Builder {
      this.keyboard_vibration_override = keyboard_vibration_override
      return this
    }

    // buildUnknownFields() returns the bytes gathered through addUnknownFields. These bytes come
    // from newBuilder when the Builder was made from an existing message.
    override fun build(): ApiHapticFeedbackConfig = ApiHapticFeedbackConfig(
      system_haptic_feedback_override = system_haptic_feedback_override,
      keyboard_vibration_override = keyboard_vibration_override,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApiHapticFeedbackConfig> = object : ProtoAdapter<ApiHapticFeedbackConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiHapticFeedbackConfig::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiHapticFeedbackConfig", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/haptic_feedback_config.proto"
    ) {
      // The result must match what encode writes: wrapper bytes for each non-null override plus
      // the unknown bytes. A mismatch would corrupt length prefixes when this message is embedded.
      override fun encodedSize(`value`: ApiHapticFeedbackConfig): Int {
        var size = value.unknownFields.size
        if (value.system_haptic_feedback_override != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(3, value.system_haptic_feedback_override)
        if (value.keyboard_vibration_override != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(4, value.keyboard_vibration_override)
        return size
      }

      // A null override is skipped entirely rather than written as false, which keeps absent and
      // false distinguishable on the wire.
      override fun encode(writer: ProtoWriter, `value`: ApiHapticFeedbackConfig) {
        if (value.system_haptic_feedback_override != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.system_haptic_feedback_override)
        if (value.keyboard_vibration_override != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.keyboard_vibration_override)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields go in the opposite order: unknown bytes,
      // tag 4, tag 3. The result matches the forward encode's layout of 3, 4, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ApiHapticFeedbackConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.keyboard_vibration_override != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.keyboard_vibration_override)
        if (value.system_haptic_feedback_override != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.system_haptic_feedback_override)
      }

      override fun decode(reader: ProtoReader): ApiHapticFeedbackConfig {
        var system_haptic_feedback_override: Boolean? = null
        var keyboard_vibration_override: Boolean? = null
        // If a tag repeats, the last value read wins. Any tag other than 3 or 4 is consumed with
        // readUnknownField and collected into the returned bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            3 -> system_haptic_feedback_override = ProtoAdapter.BOOL_VALUE.decode(reader)
            4 -> keyboard_vibration_override = ProtoAdapter.BOOL_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiHapticFeedbackConfig(
          system_haptic_feedback_override = system_haptic_feedback_override,
          keyboard_vibration_override = keyboard_vibration_override,
          unknownFields = unknownFields
        )
      }

      // Applies BOOL_VALUE.redact to each non-null override and empties the unknown bytes.
      override fun redact(`value`: ApiHapticFeedbackConfig): ApiHapticFeedbackConfig = value.copy(
        system_haptic_feedback_override = value.system_haptic_feedback_override?.let { ProtoAdapter.BOOL_VALUE.redact(it) },
        keyboard_vibration_override = value.keyboard_vibration_override?.let { ProtoAdapter.BOOL_VALUE.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This DSL entry point applies the lambda to a new Builder and returns its build().
     */
    inline fun build(body: Builder.() -> Unit): ApiHapticFeedbackConfig = Builder().apply(body).build()
  }
}
