/*
 * Holds two durations of a gift card operation in milliseconds, the whole operation and its
 * network call, as optional int64 Wire fields with a Builder. A null duration is not written,
 * while a set 0 is, so a decoder can tell an unmeasured stage from a 0 ms one. newBuilder, equals
 * and hashCode cover both durations plus the unknown fields.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Gift card stage durations in milliseconds: the whole operation, and its call to the server.
 */
class StageScope(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  val end_to_end_duration: Long? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  val network_call_duration: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both durations and the unknown fields, so newBuilder().build() equals this message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.end_to_end_duration = end_to_end_duration
    it.network_call_duration = network_call_duration
    it.addUnknownFields(unknownFields)
  }

  /**
   * A null duration and a 0 duration compare unequal.
   */
  override fun equals(other: Any?): Boolean = other is StageScope && unknownFields == other.unknownFields &&
    end_to_end_duration == other.end_to_end_duration && network_call_duration == other.network_call_duration

  /**
   * Hashes exactly what equals compares.
   */
  override fun hashCode(): Int = listOf(unknownFields, end_to_end_duration, network_call_duration).hashCode()

  override fun toString(): String = "StageScope{end_to_end_duration=$end_to_end_duration, network_call_duration=$network_call_duration}"

  class Builder : Message.Builder<StageScope, Builder>() {
    @JvmField
    var end_to_end_duration: Long? = null

    @JvmField
    var network_call_duration: Long? = null

    /**
     * Either duration may still be null here; build does not check either value.
     */
    override fun build(): StageScope = StageScope(end_to_end_duration, network_call_duration, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StageScope> = ProtoAdapter.newMessageAdapter(StageScope::class.java)
  }
}
