/*
 * Holds one gift card health event, which may carry a DiscreteScope of counters, a StageScope of
 * timings, or both, each encoded by its own ADAPTER. A mutable Builder receives copies of both
 * scopes and the unknown fields from newBuilder, and build makes a new immutable message from
 * them. Equality and hashing cover the same three values.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The gift card health domain: one event's counters or stage timings.
 */
class GiftCardDomain(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope#ADAPTER")
  val discrete_scope: DiscreteScope? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope#ADAPTER")
  val stage_scope: StageScope? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftCardDomain, GiftCardDomain.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both scopes and the unknown fields, so a round trip through the Builder gives an equal
   * message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.discrete_scope = discrete_scope
    it.stage_scope = stage_scope
    it.addUnknownFields(unknownFields)
  }

  /**
   * Scopes are compared through their own equals, which also compares their unknown fields.
   */
  override fun equals(other: Any?): Boolean = other is GiftCardDomain && unknownFields == other.unknownFields &&
    discrete_scope == other.discrete_scope && stage_scope == other.stage_scope

  /**
   * Hashes the values that equals compares, in the same order.
   */
  override fun hashCode(): Int = listOf(unknownFields, discrete_scope, stage_scope).hashCode()

  override fun toString(): String = "GiftCardDomain{discrete_scope=$discrete_scope, stage_scope=$stage_scope}"

  class Builder : Message.Builder<GiftCardDomain, Builder>() {
    @JvmField
    var discrete_scope: DiscreteScope? = null

    @JvmField
    var stage_scope: StageScope? = null

    /**
     * Nothing makes the scopes exclusive: both set means both are encoded, and neither set with no
     * unknown fields encodes to no bytes.
     */
    override fun build(): GiftCardDomain = GiftCardDomain(discrete_scope, stage_scope, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardDomain> = ProtoAdapter.newMessageAdapter(GiftCardDomain::class.java)
  }
}
