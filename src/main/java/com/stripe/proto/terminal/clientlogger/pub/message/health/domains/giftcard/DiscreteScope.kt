/*
 * Holds the two counters of a gift card health event, operation_error and unexpected_error, as
 * optional int32 Wire fields with a Builder. A null counter is not written, while a set 0 is, so a
 * decoder can tell a reported zero from an absent count. newBuilder, equals and hashCode all cover
 * both counters plus the unknown fields.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Gift card counters: failed operations, and those that failed for a reason not expected.
 */
class DiscreteScope(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  val operation_error: Int? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  val unexpected_error: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiscreteScope, DiscreteScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both counters and the unknown fields, so newBuilder().build() equals this message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.operation_error = operation_error
    it.unexpected_error = unexpected_error
    it.addUnknownFields(unknownFields)
  }

  /**
   * Compares both counters and the unknown fields; a null counter differs from a 0, so the
   * counters 0 and null are unequal.
   */
  override fun equals(other: Any?): Boolean = other is DiscreteScope && unknownFields == other.unknownFields &&
    operation_error == other.operation_error && unexpected_error == other.unexpected_error

  /**
   * Hashes exactly what equals compares.
   */
  override fun hashCode(): Int = listOf(unknownFields, operation_error, unexpected_error).hashCode()

  override fun toString(): String = "DiscreteScope{operation_error=$operation_error, unexpected_error=$unexpected_error}"

  class Builder : Message.Builder<DiscreteScope, Builder>() {
    @JvmField
    var operation_error: Int? = null

    @JvmField
    var unexpected_error: Int? = null

    /**
     * Takes the counters as they stand at the call; either one may still be null.
     */
    override fun build(): DiscreteScope = DiscreteScope(operation_error, unexpected_error, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DiscreteScope> = ProtoAdapter.newMessageAdapter(DiscreteScope::class.java)
  }
}
